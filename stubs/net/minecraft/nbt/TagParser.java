// Stand-in for Minecraft's TagParser: reads the SNBT that CompoundTag writes back into a tag.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagParser {
    /**
     * Only quoted strings and byte values, with no spaces or nesting; Minecraft's parser reads all
     * SNBT types, unquoted strings and whitespace.
     */
    private static final Pattern ENTRY = Pattern.compile("([A-Za-z0-9_\\-.+]+):(?:(-?\\d+)[bB]|\"((?:[^\"\\\\]|\\\\.)*)\")");

    public static CompoundTag m_129359_(String text) throws CommandSyntaxException {
        CompoundTag tag = new CompoundTag();
        if (!text.startsWith("{") || !text.endsWith("}")) throw new CommandSyntaxException("Expected '{' at: " + text);
        String body = text.substring(1, text.length() - 1);
        Matcher m = ENTRY.matcher(body);
        int at = 0;
        while (at < body.length()) {
            if (at > 0 && body.charAt(at++) != ',') throw new CommandSyntaxException("Expected ',' at: " + body.substring(at - 1));
            m.region(at, body.length());
            if (!m.lookingAt()) throw new CommandSyntaxException("Invalid tag at: " + body.substring(at));
            try {
                tag.values.put(m.group(1), m.group(2) != null ? (Object) Byte.parseByte(m.group(2))
                        : m.group(3).replaceAll("\\\\(.)", "$1"));
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Invalid byte: " + m.group(2));
            }
            at = m.end();
        }
        return tag;
    }
}
