// Stand-in for Minecraft's CompoundTag: named string and byte values, written as SNBT.
package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;

public class CompoundTag {
    /** String or Byte values, sorted by key as Minecraft writes them. */
    public final Map<String, Object> values = new TreeMap<>();

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag t && t.values.equals(values);
    }

    @Override
    public int hashCode() { return values.hashCode(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            // Keys are never quoted and strings always double-quoted; Minecraft picks quoting per
            // text.
            sb.append(e.getKey()).append(':');
            if (e.getValue() instanceof Byte b) sb.append(b).append('b');
            else sb.append('"').append(e.getValue().toString().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return sb.append('}').toString();
    }
}
