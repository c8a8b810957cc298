package com.bridatec.seller.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** The backend's state in memory: tables of JSON rows, keyed by their field names as the app sends and reads them. */
public class Db {
    private final Map<String, Map<Long, JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();

    private Map<Long, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** Stores the row under a new id, which it also gets as "id". */
    public synchronized JsonObject insert(String name, JsonObject row) {
        long id = lastIds.merge(name, 1L, Long::sum);
        row.addProperty("id", id);
        table(name).put(id, row);
        return row;
    }

    public synchronized JsonObject get(String name, Long id) {
        return id == null ? null : table(name).get(id);
    }

    public synchronized JsonObject remove(String name, Long id) {
        return table(name).remove(id);
    }

    public synchronized List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(name).values()) {
            if (test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Rows whose field equals the value, compared as text (so 5 and 5.0 are told apart only by number). */
    public List<JsonObject> where(String name, String key, Object value) {
        return where(name, row -> same(row.get(key), value));
    }

    public JsonObject first(String name, String key, Object value) {
        List<JsonObject> rows = where(name, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static boolean same(JsonElement element, Object value) {
        if (element == null || element.isJsonNull() || value == null) {
            return element == null || element.isJsonNull() ? value == null : false;
        }
        if (value instanceof Number && element.isJsonPrimitive() && ((JsonPrimitive) element).isNumber()) {
            return element.getAsBigDecimal().compareTo(new java.math.BigDecimal(value.toString())) == 0;
        }
        return element.getAsString().equals(String.valueOf(value));
    }
}
