package com.yahoo.skaterzero807.generator;

import com.mojang.nbt.CompoundTag;
import com.mojang.nbt.ListTag;

/**
 * A list of items in the game's chest form (id, Count, Damage), which KitList.addItems adds as one
 * kit. A gaussian item keeps its mean as Count and its spread as Spread, for ItemListGenerator.
 */
public class ItemList {
    public ListTag<CompoundTag> items = new ListTag<CompoundTag>();

    public void addItem(int id, int count) {
        addItem(id, count, 0);
    }

    /** @param data the item's Damage value, such as a potion's 16388. */
    public void addItem(int id, int count, int data) {
        items.add(newItem(id, count, data));
    }

    /**
     * Spread is only stored here; ItemListGenerator rolls a count only when Spread is above 0, so
     * a spread of 0 always gives the mean.
     */
    public void addGaussianItem(int id, int mean, int spread) {
        CompoundTag item = newItem(id, mean, 0);
        item.putShort("Spread", (short) spread);
        items.add(item);
    }

    /** Enchantment ids and levels are parallel arrays, matched by index, and become tag/ench. */
    public void addEnchantedItem(int id, int[] ids, int[] levels) {
        ListTag<CompoundTag> ench = new ListTag<CompoundTag>();
        // levels must be at least as long as ids, or this throws; extra levels are ignored.
        for(int i = 0; i < ids.length; i++) {
            CompoundTag enchantment = new CompoundTag();
            enchantment.putShort("id", (short) ids[i]);
            enchantment.putShort("lvl", (short) levels[i]);
            ench.add(enchantment);
        }
        CompoundTag tag = new CompoundTag();
        tag.put("ench", ench);
        CompoundTag item = newItem(id, 1, 0);
        item.put("tag", tag);
        items.add(item);
    }

    /**
     * Count is a byte, so a count of 200 wraps to -56.
     */
    private static CompoundTag newItem(int id, int count, int data) {
        CompoundTag item = new CompoundTag();
        item.putShort("id", (short) id);
        item.putByte("Count", (byte) count);
        item.putShort("Damage", (short) data);
        return item;
    }
}
