// Stand-in for Mojang's NBT classes (no registry serves them): a compound of named tags. A name
// that is absent reads as 0, false, an empty array, an empty compound or an empty list.
package com.mojang.nbt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag extends Tag {
    final Map<String, Tag> tags = new LinkedHashMap<String, Tag>();

    byte getId() {
        return 10;
    }

    public void put(String name, Tag tag) {
        tags.put(name, tag);
    }

    public void putByte(String name, byte value) {
        put(name, new ValueTag(1, value));
    }

    public void putShort(String name, short value) {
        put(name, new ValueTag(2, value));
    }

    public void putInt(String name, int value) {
        put(name, new ValueTag(3, value));
    }

    public void putFloat(String name, float value) {
        put(name, new FloatTag(name, value));
    }

    public void putString(String name, String value) {
        put(name, new ValueTag(8, value));
    }

    public void putByteArray(String name, byte[] value) {
        put(name, new ValueTag(7, value));
    }

    public void putIntArray(String name, int[] value) {
        put(name, new ValueTag(11, value));
    }

    public boolean contains(String name) {
        return tags.containsKey(name);
    }

    private Object value(String name) {
        Tag tag = tags.get(name);
        return (tag instanceof ValueTag) ? ((ValueTag) tag).data : null;
    }

    /**
     * In this stub a number stored under another tag type is converted, so getByte narrows a
     * short, and getFloat gives 0 for a tag that is not a float; Mojang's CompoundTag casts to the
     * exact tag class and throws on a mismatch.
     */
    public byte getByte(String name) {
        Object value = value(name);
        return (value instanceof Number) ? ((Number) value).byteValue() : 0;
    }

    public boolean getBoolean(String name) {
        return getByte(name) != 0;
    }

    public short getShort(String name) {
        Object value = value(name);
        return (value instanceof Number) ? ((Number) value).shortValue() : 0;
    }

    public int getInt(String name) {
        Object value = value(name);
        return (value instanceof Number) ? ((Number) value).intValue() : 0;
    }

    public float getFloat(String name) {
        Tag tag = tags.get(name);
        return (tag instanceof FloatTag) ? ((FloatTag) tag).data : 0f;
    }

    public String getString(String name) {
        Object value = value(name);
        return (value instanceof String) ? (String) value : "";
    }

    public byte[] getByteArray(String name) {
        Object value = value(name);
        return (value instanceof byte[]) ? (byte[]) value : new byte[0];
    }

    public int[] getIntArray(String name) {
        Object value = value(name);
        return (value instanceof int[]) ? (int[]) value : new int[0];
    }

    public CompoundTag getCompound(String name) {
        Tag tag = tags.get(name);
        return (tag instanceof CompoundTag) ? (CompoundTag) tag : new CompoundTag();
    }

    public ListTag<? extends Tag> getList(String name) {
        Tag tag = tags.get(name);
        return (tag instanceof ListTag) ? (ListTag<?>) tag : new ListTag<Tag>();
    }

    /** A deep copy, made by writing this compound out and reading it back. */
    public CompoundTag copy() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            NbtIo.write(this, new DataOutputStream(bytes));
            return (CompoundTag) NbtIo.read(getId(), new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
