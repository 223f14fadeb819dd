// Stand-in for Mojang's NBT classes (no registry serves them): the base of every tag.
package com.mojang.nbt;

public abstract class Tag {
    /** The NBT type id that NbtIo reads and writes this tag under. */
    abstract byte getId();
}
