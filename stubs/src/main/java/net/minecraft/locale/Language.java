package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in (stubs/) for Minecraft's language table: every assets/NAMESPACE/lang/en_us.json on the
 * classpath. An unknown key is shown as it is; args are formatted into %s and %1$s.
 */
public final class Language {
    private static Map<String, String> table;

    private Language() {}

    public static synchronized Map<String, String> table() {
        if (table == null) {
            table = new HashMap<>();
            try {
                Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
                while (roots.hasMoreElements()) {
                    URL root = roots.nextElement();
                    // Only unpacked classpath folders are read and only en_us.json, whatever
                    // language is chosen; the game also loads lang files from jars and the
                    // selected language.
                    if (!"file".equals(root.getProtocol())) continue;
                    File[] namespaces = new File(root.toURI()).listFiles(File::isDirectory);
                    for (File ns : namespaces == null ? new File[0] : namespaces) {
                        File lang = new File(ns, "lang/en_us.json");
                        if (!lang.isFile()) continue;
                        try (var reader = new InputStreamReader(lang.toURI().toURL().openStream(), StandardCharsets.UTF_8)) {
                            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                .forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Could not read lang files", e);
            }
        }
        return table;
    }

    public static String format(String key, Object... args) {
        String pattern = table().getOrDefault(key, key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof net.minecraft.network.chat.Component c ? c.getString() : args[i];
        }
        try {
            return args.length == 0 ? pattern : String.format(pattern, shown);
        } catch (RuntimeException e) {
            return pattern;
        }
    }
}
