/*
 * Checks the chest tiers a WorldGenerator builds, once from its built-in kits and once from a
 * chestitems.dat written onto the test classpath, and then ItemListGenerator's roll rules on a
 * hand-made KitList. The test that writes the file deletes it in a finally block, so the other
 * test finds no file whichever runs first. The seeded Random gives the same rolls on every run.
 */
package com.yahoo.skaterzero807.generator;

import static org.junit.Assert.*;

import com.mojang.nbt.CompoundTag;
import com.mojang.nbt.ListTag;

import java.io.File;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import org.junit.Test;

public class ChestTiersTest {
    private final StringWriter log = new StringWriter();
    private final Random rand = new Random(807);

    @Test
    public void builtInTiersWithoutChestItemsFile() throws Exception {
        WorldGenerator gen = TestFiles.generator(log);

        assertTrue(log.toString().contains("WARNING: could not locate chestitems.dat"));
        for (ItemListGenerator tier : gen.CenterTier) {
            // Three rolls give at least three items only if the tier's total weight is above 0 and
            // every kit it can pick holds at least one item.
            assertTrue(tier.generate(rand, 3).size() >= 3);
        }
        for (ItemListGenerator tier : gen.ChestTier) {
            assertTrue(tier.generate(rand, 3).size() >= 3);
        }
    }

    @Test
    public void tiersFromChestItemsFile() throws Exception {
        CompoundTag all = new CompoundTag();
        for (int i = 0; i < 9; i++) {
            KitList kits = new KitList();
            kits.addItem(1000 + i, 1, 1f);
            // Indices 0 to 2 name Center0 to Center2 and 3 to 8 name Tier0 to Tier5; for example i
            // = 4 stores "Tier1" with item id 1004, read back from gen.ChestTier[1].
            all.put((i < 3) ? "Center" + i : "Tier" + (i - 3), kits.kits);
        }
        CompoundTag root = new CompoundTag();
        root.put("ChestItems", all);
        File file = TestFiles.write("chestitems.dat", root);
        try {
            WorldGenerator gen = TestFiles.generator(log);
            // An empty log shows the file was found and no warning was written.
            assertEquals("", log.toString());
            for (int i = 0; i < 9; i++) {
                ItemListGenerator tier = (i < 3) ? gen.CenterTier[i] : gen.ChestTier[i - 3];
                // A tier with one kit of weight 1 has a total weight of 1, so every pick in [0, 1)
                // lands on that kit.
                assertEquals(1000 + i, tier.generate(rand, 1).get(0).getShort("id"));
            }
        } finally {
            file.delete();
        }
    }

    @Test
    public void rollRules() {
        ItemList bowkit = new ItemList();
        bowkit.addItem(261, 1);
        bowkit.addGaussianItem(262, 1, 10);
        int[] ench = {16, 20};
        int[] levels = {5, 2};
        bowkit.addEnchantedItem(276, ench, levels);
        KitList kits = new KitList();
        kits.addItem(1, 1, 0f);
        kits.addItems(bowkit.items, 1f);
        kits.addItem(373, 1, 1f, 16388);
        // The total weight is 2, so a pick lies in [0, 2); the weight-0 kit's running sum is 0 and
        // pick >= 0 always holds, so it is passed, and the roll stops at the bow kit below 1 or
        // the potion at or above 1.
        ItemListGenerator tier = new ItemListGenerator(kits.kits);

        Set<Integer> counts = new HashSet<Integer>();
        for (int chest = 0; chest < 50; chest++) {
            ListTag<CompoundTag> items = tier.generate(rand, 4);
            Set<Byte> slots = new HashSet<Byte>();
            for (int i = 0; i < items.size(); i++) {
                CompoundTag item = items.get(i);
                // Slot is the item's index in the chest list, so a repeated slot makes add return
                // false.
                assertTrue(slots.add(item.getByte("Slot")));
                switch (item.getShort("id")) {
                    case 1:
                        fail("a kit of weight 0 was picked");
                    case 261:
                        // the whole kit comes together, in its order
                        assertEquals(262, items.get(i + 1).getShort("id"));
                        assertEquals(276, items.get(i + 2).getShort("id"));
                        break;
                    case 262:
                        assertTrue(item.getByte("Count") >= 1);
                        counts.add((int) item.getByte("Count"));
                        break;
                    case 276:
                        ListTag<CompoundTag> list = (ListTag<CompoundTag>) item.getCompound("tag").getList("ench");
                        assertEquals(20, list.get(1).getShort("id"));
                        assertEquals(2, list.get(1).getShort("lvl"));
                        break;
                    case 373:
                        assertEquals(16388, item.getShort("Damage"));
                        break;
                    default:
                        fail("unknown item " + item.getShort("id"));
                }
            }
        }
        // Mean 1 with spread 10 rolls many counts, each raised to at least 1, so more than three
        // distinct values shows the spread was applied.
        assertTrue(counts.size() > 3);
        // rolled items are copies: the kit itself keeps no slot and its mean count
        assertEquals(0, bowkit.items.get(1).getByte("Slot"));
        assertEquals(1, bowkit.items.get(1).getByte("Count"));
    }
}
