// Stand-in for Mojang's NBT classes (no registry serves them): a byte, short, int, long, string,
// byte array or int array tag, held under its NBT type id.
package com.mojang.nbt;

class ValueTag extends Tag {
    private final byte id;
    final Object data;

    ValueTag(int id, Object data) {
        this.id = (byte) id;
        this.data = data;
    }

    byte getId() {
        return id;
    }
}
