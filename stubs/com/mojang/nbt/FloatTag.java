// Stand-in for Mojang's NBT classes (no registry serves them): a float tag.
package com.mojang.nbt;

public class FloatTag extends Tag {
    public float data;

    public FloatTag(String name, float data) {
        // The name is ignored here; the real tag keeps it.
        this.data = data;
    }

    byte getId() {
        return 5;
    }
}
