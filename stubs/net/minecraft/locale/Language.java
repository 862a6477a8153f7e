// Stand-in for Minecraft's Language: en_us strings from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    /**
     * Loads only en_us, from assets folders on the class path, the last file read winning a shared
     * key; Minecraft's client loads the chosen language over en_us through resource packs.
     */
    private Language() {
        try {
            for (URL root : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                java.io.File[] namespaces = new java.io.File(root.toURI()).listFiles();
                for (java.io.File ns : namespaces == null ? new java.io.File[0] : namespaces) {
                    java.io.File lang = new java.io.File(ns, "lang/en_us.json");
                    if (!lang.isFile()) continue;
                    try (InputStreamReader in = new InputStreamReader(new java.io.FileInputStream(lang), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(in).getAsJsonObject().entrySet().forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getOrDefault(String key) { return strings.getOrDefault(key, key); }
}
