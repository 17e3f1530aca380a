// Stand-in for Minecraft's net.minecraft.locale.Language: en_us strings loaded from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.annotation.Nullable;

public class Language {

    private static final Pattern LANG_ENTRY = Pattern.compile("assets/([^/]+)/lang/en_us\\.json");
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
        Matcher m = VANILLA_NAME.matcher(key);
        if (m.matches()) {
            return titleCase(m.group(1));
        }
        return key;
    }

    private static String titleCase(String path) {
        StringBuilder sb = new StringBuilder();
        for (String word : path.split("_")) {
            if (word.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        return sb.toString();
    }

    private static Map<String, String> load() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = Language.class.getClassLoader();
        }
        Set<String> namespaces = new TreeSet<>();
        for (String root : new String[] {"assets", "assets/"}) {
            try {
                Enumeration<URL> urls = loader.getResources(root);
                for (URL url : Collections.list(urls)) {
                    scanUrl(url, namespaces);
                }
            } catch (IOException ignored) {
                // nothing found there
            }
        }
        String classPath = System.getProperty("java.class.path", "");
        for (String entry : classPath.split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                scanClassPathEntry(new File(entry), namespaces);
            }
        }
        Map<String, String> strings = new HashMap<>();
        for (String namespace : namespaces) {
            try {
                for (URL url : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    readInto(url, strings);
                }
            } catch (IOException e) {
                throw new IllegalStateException("Could not list language files of " + namespace, e);
            }
        }
        return strings;
    }

    private static void readInto(URL url, Map<String, String> strings) {
        try (InputStream in = url.openStream();
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    strings.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Could not read language file " + url, e);
        }
    }

    /** Finds the namespaces under an "assets" directory URL (a plain directory or a directory in a jar). */
    private static void scanUrl(URL url, Set<String> namespaces) {
        try {
            if ("file".equals(url.getProtocol())) {
                File dir = new File(url.toURI());
                listDirectory(dir, namespaces);
            } else if ("jar".equals(url.getProtocol())) {
                String spec = url.getPath();
                int sep = spec.indexOf("!/");
                if (sep > 0) {
                    scanJar(new File(new URI(spec.substring(0, sep))), namespaces);
                }
            }
        } catch (URISyntaxException | IllegalArgumentException ignored) {
            // not a location we can list
        }
    }

    private static void scanClassPathEntry(File entry, Set<String> namespaces) {
        if (entry.isDirectory()) {
            listDirectory(new File(entry, "assets"), namespaces);
        } else if (entry.isFile() && entry.getName().endsWith(".jar")) {
            scanJar(entry, namespaces);
        }
    }

    private static void listDirectory(File assets, Set<String> namespaces) {
        File[] children = assets.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (new File(child, "lang/en_us.json").isFile()) {
                namespaces.add(child.getName());
            }
        }
    }

    private static void scanJar(File jar, Set<String> namespaces) {
        try (JarFile file = new JarFile(jar)) {
            Enumeration<JarEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                Matcher m = LANG_ENTRY.matcher(entries.nextElement().getName());
                if (m.matches()) {
                    namespaces.add(m.group(1));
                }
            }
        } catch (IOException ignored) {
            // unreadable jar: no languages from it
        }
    }
}
