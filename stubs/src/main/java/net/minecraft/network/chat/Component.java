// Stand-in for Minecraft's net.minecraft.network.chat.Component: chat text (literal/translatable/empty) with style, siblings and JSON form.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.Locale;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public interface Component extends FormattedText {

    /** Host-internal: the style of this component (not inherited from parents). */
    Style getStyle();

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** translatable with arguments (Components, Strings, numbers). */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** Stand-in for Component.Serializer: deterministic JSON form of components. */
    class Serializer {

        /** toJson: same component, same string (fixed key order). */
        public static String m_130703_(Component component) {
            return toTree((MutableComponent) component).toString();
        }

        /** fromJson: null for ""; a RuntimeException (e.g. JsonParseException) for text that is not a component. */
        @Nullable
        public static MutableComponent m_130701_(String json) {
            // Only a JSON object parses here, and getAsJsonObject throws IllegalStateException for
            // anything else; Minecraft also reads a bare string as a literal, and an array as its
            // first component with the rest appended.
            return json.isEmpty() ? null : fromTree(JsonParser.parseString(json).getAsJsonObject());
        }

        private static JsonObject toTree(MutableComponent component) {
            JsonObject json = new JsonObject();
            if (component.key != null) {
                json.addProperty("translate", component.key);
                if (component.args.length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : component.args) {
                        // Numbers stay JSON numbers here; Minecraft writes every argument that is
                        // not a component as its String.valueOf text.
                        with.add(arg instanceof Component c ? toTree((MutableComponent) c)
                                : arg instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(String.valueOf(arg)));
                    }
                    json.add("with", with);
                }
            } else {
                json.addProperty("text", component.text);
            }
            ChatFormatting color = component.getStyle().getColor();
            if (color != null) {
                json.addProperty("color", color.name().toLowerCase(Locale.ROOT));
            }
            if (!component.siblings.isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sibling : component.siblings) {
                    extra.add(toTree((MutableComponent) sibling));
                }
                json.add("extra", extra);
            }
            return json;
        }

        private static MutableComponent fromTree(JsonObject json) {
            MutableComponent component;
            if (json.has("text")) {
                component = m_237113_(json.get("text").getAsString());
            } else {
                JsonArray with = json.has("with") ? json.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = argFromTree(with.get(i));
                }
                component = m_237110_(json.get("translate").getAsString(), args);
            }
            if (json.has("color")) {
                component.m_130940_(ChatFormatting.valueOf(json.get("color").getAsString().toUpperCase(Locale.ROOT)));
            }
            if (json.has("extra")) {
                for (JsonElement part : json.getAsJsonArray("extra")) {
                    component.m_7220_(fromTree(part.getAsJsonObject()));
                }
            }
            return component;
        }

        private static Object argFromTree(JsonElement element) {
            if (element.isJsonObject()) {
                return fromTree(element.getAsJsonObject());
            }
            JsonPrimitive p = element.getAsJsonPrimitive();
            if (!p.isNumber()) {
                return p.getAsString();
            }
            // Numbers come back as an Integer, or as a Long past int range (3000000000), not as
            // the String Minecraft gives; 1.5 truncates to Integer 1.
            long n = p.getAsLong();
            return n == (int) n ? (Object) (int) n : (Object) n;
        }
    }
}
