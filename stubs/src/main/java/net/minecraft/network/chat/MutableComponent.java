package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/**
 * Stand-in (stubs/): a text piece, its styles and appended siblings. Translatable pieces are
 * looked up in the lang files when read.
 */
public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final Set<ChatFormatting> styles = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        // Formats only accumulate in a set here; in the game a later colour format replaces an
        // earlier colour in the style.
        styles.addAll(List.of(formats));
        return this;
    }

    public Set<ChatFormatting> getStyles() { return styles; }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public String getKey() { return key; }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(literal != null ? literal : Language.format(key, args));
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }

    @Override
    public String toString() { return getString(); }
}
