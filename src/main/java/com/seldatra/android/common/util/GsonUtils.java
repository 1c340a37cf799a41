/*
 * JSON helpers over one shared Gson that is built on first use: fromJson2 and toJson2 print errors
 * and return null or an empty string, while fromJsonReader lets Gson's exceptions propagate.
 * createGson stands apart and keeps its own cache of a Gson built from a caller's type adapter
 * factory.
 */
package com.seldatra.android.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class GsonUtils {
    public static final GsonUtils INSTANCE = new GsonUtils();
    /**
     * Built by GsonLazyInitializer on the first getGson call; Kotlin's lazy is synchronized by
     * default, so every caller shares one instance.
     */
    public static final Lazy gsonLazy = LazyKt.lazy(GsonLazyInitializer.INSTANCE);
    public static final LinkedHashMap gsonCache = new LinkedHashMap();

    public static final <T> T fromJson2(String str, Class<T> cls) {
        try {
            return INSTANCE.getGson().fromJson(str, cls);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static final <T> T fromJsonReader(JsonReader jsonReader, Type type) {
        return INSTANCE.getGson().fromJson(jsonReader, type);
    }

    public static final String toJson2(Object obj) {
        try {
            String json = INSTANCE.getGson().toJson(obj);
            return json;
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    private final Gson getGson() {
        Lazy lazy = gsonLazy;
        return (Gson) lazy.getValue();
    }

    public static final Gson createGson(TypeAdapterFactory typeAdapterFactory) {
        LinkedHashMap linkedHashMap = gsonCache;
        // The cache key is fixed, so only the factory from the first call is used, and every later
        // call returns that same Gson whatever factory it passes.
        Gson gson = (Gson) linkedHashMap.get("javaClass");
        if (gson == null) {
            Gson create = new GsonBuilder().registerTypeAdapterFactory(typeAdapterFactory).create();
            linkedHashMap.put("javaClass", create);
            gson = create;
        }
        return gson;
    }
}
