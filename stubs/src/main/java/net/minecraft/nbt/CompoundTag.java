// Stand-in host: Minecraft's NBT compound. Values are kept as boxed Java values, compounds and
// lists; it is written to and read from bytes for the network (see write/read).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128365_(String key, Tag tag) { values.put(key, tag); }
    public void m_128379_(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128350_(String key, float value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void m_128362_(String key, UUID value) { values.put(key, value.toString()); }

    public boolean m_128441_(String key) { return values.containsKey(key); }
    public boolean m_128456_() { return values.isEmpty(); }
    public void remove(String key) { values.remove(key); }

    private Number number(String key) {
        Object v = values.get(key);
        return v instanceof Number n ? n : 0;
    }

    public boolean m_128471_(String key) { return number(key).byteValue() != 0; }
    public int m_128451_(String key) { return number(key).intValue(); }
    public float getFloat(String key) { return number(key).floatValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }

    public boolean m_128403_(String key) { return values.get(key) instanceof String s && s.length() == 36; }

    public UUID m_128342_(String key) { return UUID.fromString(getString(key)); }

    public String getString(String key) {
        Object v = values.get(key);
        return v instanceof String s ? s : "";
    }

    /** A missing compound reads as a new empty one that is not stored. */
    public CompoundTag m_128469_(String key) {
        Object v = values.get(key);
        return v instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** Lists here hold compounds only (type 10). */
    public ListTag m_128437_(String key, int type) {
        Object v = values.get(key);
        return v instanceof ListTag l ? l : new ListTag();
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.m_6426_() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.values.equals(values);
    }

    @Override
    public int hashCode() { return values.hashCode(); }

    @Override
    public String toString() { return values.toString(); }

    // ---- bytes: one type letter a value ----

    public void write(DataOutput out) throws IOException {
        out.writeInt(values.size());
        for (Map.Entry<String, Object> e : values.entrySet()) {
            out.writeUTF(e.getKey());
            writeValue(out, e.getValue());
        }
    }

    private static void writeValue(DataOutput out, Object v) throws IOException {
        if (v instanceof Byte b) { out.writeByte('b'); out.writeByte(b); }
        else if (v instanceof Integer i) { out.writeByte('i'); out.writeInt(i); }
        else if (v instanceof Float f) { out.writeByte('f'); out.writeFloat(f); }
        else if (v instanceof Double d) { out.writeByte('d'); out.writeDouble(d); }
        else if (v instanceof Long l) { out.writeByte('l'); out.writeLong(l); }
        else if (v instanceof String s) { out.writeByte('s'); out.writeUTF(s); }
        else if (v instanceof CompoundTag c) { out.writeByte('c'); c.write(out); }
        else if (v instanceof ListTag list) {
            out.writeByte('L');
            out.writeInt(list.size());
            for (CompoundTag c : list) c.write(out);
        } else throw new IOException("Unknown tag value " + v);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            String key = in.readUTF();
            int type = in.readByte();
            Object v = switch (type) {
                case 'b' -> in.readByte();
                case 'i' -> in.readInt();
                case 'f' -> in.readFloat();
                case 'd' -> in.readDouble();
                case 'l' -> in.readLong();
                case 's' -> in.readUTF();
                case 'c' -> read(in);
                case 'L' -> {
                    ListTag list = new ListTag();
                    int size = in.readInt();
                    for (int j = 0; j < size; j++) list.add(read(in));
                    yield list;
                }
                default -> throw new IOException("Unknown tag type " + type);
            };
            tag.values.put(key, v);
        }
        return tag;
    }
}
