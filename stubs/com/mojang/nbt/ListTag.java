// Stand-in for Mojang's NBT classes (no registry serves them): a list of unnamed tags of one type.
package com.mojang.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag<T extends Tag> extends Tag {
    final List<T> list = new ArrayList<T>();

    public void add(T tag) {
        list.add(tag);
    }

    public T get(int index) {
        return list.get(index);
    }

    public int size() {
        return list.size();
    }

    byte getId() {
        return 9;
    }
}
