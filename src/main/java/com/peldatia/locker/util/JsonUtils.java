/*
 * Converts objects to JSON strings, and JSON strings or trees back to typed objects, with Jackson,
 * logging each failure and returning null instead of throwing. Serialization uses one shared
 * mapper unless a mapper is passed in, while the toObject overloads without a mapper build a new
 * one per call. On a mapping error, deserialization turns off failing on unknown properties on the
 * mapper it was given and tries once more, so that setting stays on that mapper for later calls.
 */
package com.peldatia.locker.util;

import android.util.Log;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class JsonUtils {
    /**
     * Used only by toJson(Object); no code in this class changes its configuration.
     */
    private static final ObjectMapper DEFAULT_OBJECT_MAPPER = new ObjectMapper();

    private static final String LOGGING_TAG = "JsonUtils";

    public static String toJson(ObjectMapper objectMapper, Object object) {
        String jsonStr = null;
        try {
            // Any exception is logged and leaves the result null, so callers must check for null
            // rather than catch.
            jsonStr = objectMapper.writeValueAsString(object);
        } catch (Exception e) {
            Log.e(LOGGING_TAG, "Unable to serialize to json: " + e.getMessage(), e);
        }
        return jsonStr;
    }

    public static String toJson(Object object) {
        return toJson(DEFAULT_OBJECT_MAPPER, object);
    }

    public static <T> T toObject(JsonNode jsonNode, Class<T> clazz) {
        // A fresh mapper per call keeps the retry's relaxed setting from reaching other callers.
        return toObject(new ObjectMapper(), jsonNode, clazz);
    }

    public static <T> T toObject(ObjectMapper objectMapper, JsonNode jsonNode, Class<T> clazz) {
        T t = null;
        try {
            t = objectMapper.readValue(jsonNode, clazz);
        } catch (JsonParseException e) {
            Log.e(LOGGING_TAG, e.getMessage(), e);
        } catch (JsonMappingException e) {
            Log.e(LOGGING_TAG, e.getMessage(), e);
            // ignore unknown properties and retry
            objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                t = objectMapper.readValue(jsonNode, clazz);
            } catch (Exception ex) {
                Log.e(LOGGING_TAG, ex.getMessage(), ex);
            }
        } catch (IOException e) {
            // These clauses must stay in this order, because JsonParseException and
            // JsonMappingException are both IOException subclasses and this broader clause would
            // otherwise catch them first.
            Log.e(LOGGING_TAG, e.getMessage(), e);
        }
        return t;
    }

    public static <T> T toObject(String src, Class<T> clazz) {
        return toObject(new ObjectMapper(), src, clazz);
    }

    public static <T> T toObject(ObjectMapper objectMapper, String src, Class<T> clazz) {
        T t = null;
        try {
            t = objectMapper.readValue(src, clazz);
        } catch (JsonParseException e) {
            Log.e(LOGGING_TAG, e.getMessage(), e);
        } catch (JsonMappingException e) {
            Log.e(LOGGING_TAG, e.getMessage(), e);
            // ignore unknown properties and retry
            objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                t = objectMapper.readValue(src, clazz);
            } catch (Exception ex) {
                Log.e(LOGGING_TAG, ex.getMessage(), ex);
            }
        } catch (IOException e) {
            Log.e(LOGGING_TAG, e.getMessage(), e);
        }
        return t;
    }
}
