// Stand-in for Mojang's NBT classes (no registry serves them): reads and writes gzip-compressed
// NBT files whose root is a named compound, as settings, chestitems.dat and schematics are stored.
package com.mojang.nbt;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Reads and writes gzip-compressed NBT whose root must be a compound. readCompressed checks the
 * root type byte, discards the root name, then hands off to read, which recurses by type id
 * through lists and compounds. writeCompressed writes the root id and an empty name, then write
 * mirrors read field for field, taking a list's element type from its first element and closing
 * each compound with a zero byte.
 */
public class NbtIo {
    public static CompoundTag readCompressed(InputStream in) throws IOException {
        try (DataInputStream data = new DataInputStream(new GZIPInputStream(in))) {
            byte id = data.readByte();
            if (id != 10) {
                throw new IOException("The root tag is of type " + id + ", not a compound.");
            }
            data.readUTF();
            return (CompoundTag) read(id, data);
        }
    }

    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        try (DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out))) {
            data.writeByte(tag.getId());
            data.writeUTF("");
            write(tag, data);
        }
    }

    static Tag read(byte id, DataInput in) throws IOException {
        switch (id) {
            case 1: return new ValueTag(id, in.readByte());
            case 2: return new ValueTag(id, in.readShort());
            case 3: return new ValueTag(id, in.readInt());
            case 4: return new ValueTag(id, in.readLong());
            case 5: return new FloatTag("", in.readFloat());
            case 6: return new DoubleTag("", in.readDouble());
            case 7:
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                return new ValueTag(id, bytes);
            case 8: return new ValueTag(id, in.readUTF());
            case 9:
                ListTag<Tag> list = new ListTag<Tag>();
                byte type = in.readByte();
                for (int i = in.readInt(); i > 0; i--) {
                    list.add(read(type, in));
                }
                return list;
            case 10:
                CompoundTag compound = new CompoundTag();
                for (byte child = in.readByte(); child != 0; child = in.readByte()) {
                    String name = in.readUTF();
                    compound.put(name, read(child, in));
                }
                return compound;
            case 11:
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = in.readInt();
                }
                return new ValueTag(id, ints);
            default:
                throw new IOException("Unknown tag type " + id + ".");
        }
    }

    static void write(Tag tag, DataOutput out) throws IOException {
        Object data = (tag instanceof ValueTag) ? ((ValueTag) tag).data : null;
        switch (tag.getId()) {
            case 1: out.writeByte((Byte) data); break;
            case 2: out.writeShort((Short) data); break;
            case 3: out.writeInt((Integer) data); break;
            case 4: out.writeLong((Long) data); break;
            case 5: out.writeFloat(((FloatTag) tag).data); break;
            case 6: out.writeDouble(((DoubleTag) tag).data); break;
            case 7:
                out.writeInt(((byte[]) data).length);
                out.write((byte[]) data);
                break;
            case 8: out.writeUTF((String) data); break;
            case 9:
                ListTag<?> list = (ListTag<?>) tag;
                out.writeByte(list.size() == 0 ? 0 : list.get(0).getId());
                out.writeInt(list.size());
                for (Tag element : list.list) {
                    write(element, out);
                }
                break;
            case 10:
                for (Map.Entry<String, Tag> child : ((CompoundTag) tag).tags.entrySet()) {
                    out.writeByte(child.getValue().getId());
                    out.writeUTF(child.getKey());
                    write(child.getValue(), out);
                }
                out.writeByte(0);
                break;
            case 11:
                int[] ints = (int[]) data;
                out.writeInt(ints.length);
                for (int value : ints) {
                    out.writeInt(value);
                }
                break;
        }
    }
}
