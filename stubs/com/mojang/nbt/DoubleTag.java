// Stand-in for Mojang's NBT classes (no registry serves them): a double tag.
package com.mojang.nbt;

public class DoubleTag extends Tag {
    public double data;

    public DoubleTag(String name, double data) {
        // The name is ignored here; the real tag keeps it.
        this.data = data;
    }

    byte getId() {
        return 6;
    }
}
