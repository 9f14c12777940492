// Stand-in for Firebase's DataSnapshot (com.google.firebase.database): the data of one node of
// the database tree, as read from the local JSON file. Values convert as the Realtime Database
// gives them: strings to String, whole numbers to Long, other numbers to Double, booleans to
// Boolean, objects to Map<String, Object>, arrays to List<Object>, absent nodes to null.
package com.google.firebase.database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final JsonElement node; // null when the node is absent

    DataSnapshot(String key, JsonElement node) {
        this.key = key;
        this.node = node;
    }

    /** The snapshot of the node at the relative {@code path} ("a/b") below this one. */
    public DataSnapshot child(String path) {
        // Keys containing '.', '#', '$', '[' or ']' are walked as given, while the SDK's child
        // throws DatabaseException for them.
        List<String> segments = DatabaseReference.splitPath(path);
        String childKey = segments.isEmpty() ? key : segments.get(segments.size() - 1);
        return new DataSnapshot(childKey, walk(node, segments));
    }

    /** The node's value converted to plain Java objects, or null when the node is absent. */
    public Object getValue() {
        return toJava(node);
    }

    static JsonElement walk(JsonElement from, List<String> segments) {
        JsonElement current = from;
        for (String segment : segments) {
            if (current == null) {
                return null;
            }
            if (current.isJsonObject()) {
                current = current.getAsJsonObject().get(segment);
            } else if (current.isJsonArray()) {
                JsonArray array = current.getAsJsonArray();
                int index;
                try {
                    index = Integer.parseInt(segment);
                } catch (NumberFormatException e) {
                    return null;
                }
                current = index >= 0 && index < array.size() ? array.get(index) : null;
            } else {
                return null;
            }
        }
        return current == null || current.isJsonNull() ? null : current;
    }

    private static Object toJava(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // An object stays a Map even when its keys are 0, 1, 2 and so on, while the SDK returns
        // objects with mostly sequential integer keys as a List.
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.size() == 0) {
                return null; // the Realtime Database stores no empty nodes
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                Object value = toJava(entry.getValue());
                if (value != null) {
                    map.put(entry.getKey(), value);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toJava(item));
            }
            return list.isEmpty() ? null : list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            if (number.signum() == 0 || number.stripTrailingZeros().scale() <= 0) {
                try {
                    return number.longValueExact();
                } catch (ArithmeticException tooLarge) {
                    return number.doubleValue();
                }
            }
            return number.doubleValue();
        }
        return primitive.getAsString();
    }
}
