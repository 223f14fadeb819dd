package com.yahoo.skaterzero807.generator;

import com.mojang.nbt.CompoundTag;
import com.mojang.nbt.ListTag;

import java.util.HashMap;
import java.util.Map;

/**
 * The world that Entities and Schematic write into. Blocks are kept by position, so the world has
 * no size of its own and any coordinate, negative ones too, can be written.
 */
public class World {
    public ListTag<CompoundTag> entities = new ListTag<CompoundTag>();
    public ListTag<CompoundTag> tileentities = new ListTag<CompoundTag>();

    /** Each block's {id, data, sky light, entity index, tile entity index}. */
    private final Map<Position, int[]> blocks = new HashMap<Position, int[]>();

    /**
     * A record, so equal coordinates give equal map keys.
     */
    private record Position(int x, int y, int z) {}

    private int[] block(int x, int y, int z) {
        // Any read creates the block as all zeros, so a block never set reads as 0 and is then
        // stored.
        return blocks.computeIfAbsent(new Position(x, y, z), p -> new int[5]);
    }

    public void set(int x, int y, int z, byte id, int data) {
        // An id above 127 is kept negative here, and getBlock returns the same byte.
        block(x, y, z)[0] = id;
        block(x, y, z)[1] = data;
    }

    public void set(int x, int y, int z, byte id) {
        set(x, y, z, id, 0);
    }

    public void setSkyLight(int x, int y, int z, int light) {
        block(x, y, z)[2] = light;
    }

    public void setEntity(int x, int y, int z, short index) {
        // The tests give the first entity index 1.
        block(x, y, z)[3] = index;
    }

    public void setTileEntity(int x, int y, int z, short index) {
        block(x, y, z)[4] = index;
    }

    public byte getBlock(int x, int y, int z) {
        return (byte) block(x, y, z)[0];
    }

    public int getData(int x, int y, int z) {
        return block(x, y, z)[1];
    }

    public int getSkyLight(int x, int y, int z) {
        return block(x, y, z)[2];
    }

    public short getEntity(int x, int y, int z) {
        return (short) block(x, y, z)[3];
    }

    public short getTileEntity(int x, int y, int z) {
        return (short) block(x, y, z)[4];
    }
}
