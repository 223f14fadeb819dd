package com.yahoo.skaterzero807.generator;

import com.mojang.nbt.CompoundTag;
import com.mojang.nbt.ListTag;

/**
 * The weighted kits of one tier. Each kit is a compound of its Weight and its Items, the same form
 * as the kits of chestitems.dat.
 */
public class KitList {
    public ListTag<CompoundTag> kits = new ListTag<CompoundTag>();

    public void addItem(int id, int count, float weight) {
        addItem(id, count, weight, 0);
    }

    public void addItem(int id, int count, float weight, int data) {
        // A single item becomes a kit of its own.
        ItemList kit = new ItemList();
        kit.addItem(id, count, data);
        addItems(kit.items, weight);
    }

    public void addGaussianItem(int id, int mean, int spread, float weight) {
        ItemList kit = new ItemList();
        kit.addGaussianItem(id, mean, spread);
        addItems(kit.items, weight);
    }

    /** Adds all the given items as one kit, so they are always rolled together. */
    public void addItems(ListTag<CompoundTag> items, float weight) {
        // Weight is relative to the tier's other kits, and a kit of weight 0 is never picked.
        CompoundTag kit = new CompoundTag();
        kit.putFloat("Weight", weight);
        kit.put("Items", items);
        kits.add(kit);
    }
}
