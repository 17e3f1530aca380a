// Stand-in for Minecraft's net.minecraft.network.chat.Component: chat text (literal/translatable/empty) with style, siblings and JSON form.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Locale;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public interface Component extends FormattedText {

    /** Plain text: this component's contents (translation and arguments resolved) followed by its siblings. */
    @Override
    String getString();

    /** Host-internal: the style of this component (not inherited from parents). */
    Style getStyle();

    /** Host-internal: the appended components, in order. */
    List<Component> getSiblings();

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, null);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** translatable with arguments (Components, Strings, numbers). */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args == null ? new Object[0] : args.clone());
    }

    /** empty */
    static MutableComponent m_237119_() {
        return new MutableComponent("", null, null);
    }

    /** Stand-in for Component.Serializer: deterministic JSON form of components. */
    class Serializer {

        private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

        private Serializer() {
        }

        /** toJson: same component, same string (fixed key order). */
        public static String m_130703_(Component component) {
            return GSON.toJson(toTree(component));
        }

        /** fromJson: null for ""/blank/null JSON; JsonParseException for text that is not a component. */
        @Nullable
        public static MutableComponent m_130701_(String json) {
            if (json == null || json.isBlank()) {
                return null;
            }
            JsonElement element;
            try {
                JsonReader reader = new JsonReader(new StringReader(json));
                reader.setStrictness(Strictness.LEGACY_STRICT);
                element = GSON.getAdapter(JsonElement.class).read(reader);
                if (reader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
            } catch (IOException | IllegalStateException | NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
            if (element == null || element.isJsonNull()) {
                return null;
            }
            return fromTree(element);
        }

        private static JsonElement toTree(Component component) {
            JsonObject json = new JsonObject();
            if (component instanceof MutableComponent m) {
                if (m.key != null) {
                    json.addProperty("translate", m.key);
                    if (m.args.length > 0) {
                        JsonArray with = new JsonArray();
                        for (Object arg : m.args) {
                            with.add(argToTree(arg));
                        }
                        json.add("with", with);
                    }
                } else {
                    json.addProperty("text", m.text);
                }
            } else {
                json.addProperty("text", component.getString());
            }
            Style style = component.getStyle();
            if (style.getColor() != null) {
                json.addProperty("color", colorName(style.getColor()));
            }
            if (style.isBold()) {
                json.addProperty("bold", true);
            }
            if (style.isItalic()) {
                json.addProperty("italic", true);
            }
            if (style.isUnderlined()) {
                json.addProperty("underlined", true);
            }
            if (style.isStrikethrough()) {
                json.addProperty("strikethrough", true);
            }
            if (style.isObfuscated()) {
                json.addProperty("obfuscated", true);
            }
            if (component instanceof MutableComponent && !component.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sibling : component.getSiblings()) {
                    extra.add(toTree(sibling));
                }
                json.add("extra", extra);
            }
            return json;
        }

        private static JsonElement argToTree(@Nullable Object arg) {
            if (arg instanceof Component c) {
                return toTree(c);
            }
            if (arg instanceof Number n) {
                return new JsonPrimitive(n);
            }
            if (arg instanceof Boolean b) {
                return new JsonPrimitive(b);
            }
            return new JsonPrimitive(String.valueOf(arg));
        }

        private static String colorName(int rgb) {
            for (ChatFormatting f : ChatFormatting.values()) {
                if (f.getColor() != null && f.getColor() == rgb) {
                    return f.name().toLowerCase(Locale.ROOT);
                }
            }
            return String.format(Locale.ROOT, "#%06X", rgb);
        }

        private static MutableComponent fromTree(JsonElement element) {
            if (element.isJsonPrimitive()) {
                return m_237113_(element.getAsString());
            }
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                if (array.isEmpty()) {
                    throw new JsonParseException("Unexpected empty array of components");
                }
                MutableComponent first = null;
                for (JsonElement part : array) {
                    MutableComponent c = fromTree(part);
                    if (first == null) {
                        first = c;
                    } else {
                        first.m_7220_(c);
                    }
                }
                return first;
            }
            if (!element.isJsonObject()) {
                throw new JsonParseException("Don't know how to turn " + element + " into a Component");
            }
            JsonObject json = element.getAsJsonObject();
            MutableComponent component;
            if (json.has("text")) {
                component = m_237113_(asString(json.get("text"), "text"));
            } else if (json.has("translate")) {
                String key = asString(json.get("translate"), "translate");
                if (json.has("with")) {
                    if (!json.get("with").isJsonArray()) {
                        throw new JsonParseException("Expected 'with' to be an array");
                    }
                    JsonArray with = json.getAsJsonArray("with");
                    Object[] args = new Object[with.size()];
                    for (int i = 0; i < args.length; i++) {
                        args[i] = argFromTree(with.get(i));
                    }
                    component = m_237110_(key, args);
                } else {
                    component = m_237115_(key);
                }
            } else {
                throw new JsonParseException("Don't know how to turn " + element + " into a Component");
            }
            component.withStyle(styleFromTree(json));
            if (json.has("extra")) {
                if (!json.get("extra").isJsonArray()) {
                    throw new JsonParseException("Expected 'extra' to be an array");
                }
                for (JsonElement part : json.getAsJsonArray("extra")) {
                    component.m_7220_(fromTree(part));
                }
            }
            return component;
        }

        private static Object argFromTree(JsonElement element) {
            if (element.isJsonNull()) {
                return "null";
            }
            if (element.isJsonPrimitive()) {
                JsonPrimitive p = element.getAsJsonPrimitive();
                if (p.isBoolean()) {
                    return p.getAsBoolean();
                }
                if (p.isNumber()) {
                    String s = p.getAsString();
                    try {
                        return Integer.parseInt(s);
                    } catch (NumberFormatException ignored) {
                        // not an int
                    }
                    try {
                        return Long.parseLong(s);
                    } catch (NumberFormatException ignored) {
                        // not a long
                    }
                    return p.getAsDouble();
                }
                return p.getAsString();
            }
            return fromTree(element);
        }

        private static Style styleFromTree(JsonObject json) {
            Style style = Style.f_131099_;
            if (json.has("color")) {
                String name = asString(json.get("color"), "color");
                Integer rgb = null;
                if (name.startsWith("#")) {
                    try {
                        rgb = Integer.parseInt(name.substring(1), 16) & 0xFFFFFF;
                    } catch (NumberFormatException e) {
                        throw new JsonParseException("Invalid color " + name);
                    }
                } else {
                    for (ChatFormatting f : ChatFormatting.values()) {
                        if (f.getColor() != null && f.name().toLowerCase(Locale.ROOT).equals(name)) {
                            rgb = f.getColor();
                        }
                    }
                    if (rgb == null) {
                        throw new JsonParseException("Invalid color " + name);
                    }
                }
                style = style.withColor(rgb);
            }
            return style.withFlags(flag(json, "bold"), flag(json, "italic"), flag(json, "underlined"),
                    flag(json, "strikethrough"), flag(json, "obfuscated"));
        }

        private static boolean flag(JsonObject json, String name) {
            JsonElement e = json.get(name);
            if (e == null) {
                return false;
            }
            if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isBoolean()) {
                throw new JsonParseException("Expected '" + name + "' to be a boolean");
            }
            return e.getAsBoolean();
        }

        private static String asString(JsonElement e, String name) {
            if (!e.isJsonPrimitive()) {
                throw new JsonParseException("Expected '" + name + "' to be a string, was " + e);
            }
            return e.getAsString();
        }
    }
}
