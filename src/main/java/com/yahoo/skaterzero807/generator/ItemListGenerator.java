package com.yahoo.skaterzero807.generator;

import com.mojang.nbt.CompoundTag;
import com.mojang.nbt.ListTag;

import java.util.Random;

/** One chest tier: rolls a chest's items from weighted kits, each a compound of Weight and Items. */
public class ItemListGenerator {
    private final ListTag<CompoundTag> kits;
    /**
     * Summed once here, so kits added to the list afterwards are never picked.
     */
    private float totalweight = 0f;

    public ItemListGenerator(ListTag<CompoundTag> kits) {
        this.kits = kits;
        for(int i = 0; i < kits.size(); i++) {
            totalweight += kits.get(i).getFloat("Weight");
        }
    }

    /**
     * Each roll picks one kit with a chance in proportion to its weight and copies all its items.
     * A gaussian item's count is rolled around its mean and is at least 1. Every item gets its own
     * Slot, so the list goes straight into Entities.placeChest or placeDispenser.
     *
     * @param rand the random source of this world.
     * @param rolls how many kits to pick.
     * @return the chest's items.
     */
    public ListTag<CompoundTag> generate(Random rand, int rolls) {
        ListTag<CompoundTag> chestitems = new ListTag<CompoundTag>();
        // No kits, or weights that sum to 0, give an empty chest.
        for(int roll = 0; roll < rolls && totalweight > 0; roll++) {
            // The sums run in the same order as totalweight's, so pick always falls below the last.
            float pick = rand.nextFloat() * totalweight;
            float sum = 0f;
            int k = 0;
            // With weights 1, 0, 1, a pick of 0.5 stops at kit 0, and a pick of 1.0 passes the
            // empty kit and stops at kit 2.
            while(pick >= (sum += kits.get(k).getFloat("Weight"))) {
                k++;
            }
            ListTag<CompoundTag> kititems = (ListTag<CompoundTag>) kits.get(k).getList("Items");
            for(int i = 0; i < kititems.size(); i++) {
                CompoundTag item = kititems.get(i).copy();
                int spread = item.getShort("Spread");
                if(spread > 0) {
                    // Mean 1, spread 10 and a gaussian of 0.35 give round(4.5) = 5.
                    long count = Math.round(item.getByte("Count") + rand.nextGaussian() * spread);
                    item.putByte("Count", (byte) Math.max(1, count));
                }
                // Slots keep counting across rolls rather than starting again for each kit.
                item.putByte("Slot", (byte) chestitems.size());
                chestitems.add(item);
            }
        }
        return chestitems;
    }
}
