// Stand-in for Minecraft's net.minecraft.locale.Language: en_us strings loaded from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.annotation.Nullable;

/**
 * Loads en_us strings once, from every assets namespace on the class path, and answers keys from
 * that map.
 */
public class Language {

    private static final Pattern VANILLA_NAME = Pattern.compile("(?:block|item|entity)\\.minecraft\\.(.+)");

    @Nullable
    private static Language instance;

    private final Map<String, String> strings;

    private Language(Map<String, String> strings) {
        this.strings = strings;
    }

    /** Host-internal: the en_us language, loaded on first use. */
    public static Language getInstance() {
        if (instance == null) {
            instance = new Language(load());
        }
        return instance;
    }

    /**
     * Host-internal: the translation; for a missing vanilla block/item/entity key the title-cased id path
     * ("block.minecraft.diamond_ore" -> "Diamond Ore"); otherwise the key itself.
     */
    public String getOrDefault(String key) {
        String value = strings.get(key);
        if (value != null) {
            return value;
        }
        // Minecraft returns the key itself for any missing key; this title-cased fallback for
        // vanilla ids is only in the stub.
        Matcher m = VANILLA_NAME.matcher(key);
        if (m.matches()) {
            return titleCase(m.group(1));
        }
        return key;
    }

    private static String titleCase(String path) {
        StringBuilder sb = new StringBuilder();
        for (String word : path.split("_")) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        return sb.toString();
    }

    private static Map<String, String> load() {
        Map<String, String> strings = new HashMap<>();
        try {
            for (URL assets : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                for (File namespace : new File(assets.toURI()).listFiles()) {
                    File lang = new File(namespace, "lang/en_us.json");
                    if (lang.isFile()) {
                        readInto(lang, strings);
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not read the language files", e);
        }
        return strings;
    }

    private static void readInto(File file, Map<String, String> strings) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                strings.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }
}
