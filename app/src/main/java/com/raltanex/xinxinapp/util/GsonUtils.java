/*
 * Holds one shared Gson instance that leaves out every class marked with GsonExclude whose
 * needExcude is true. It offers toJson and a fromJson that takes a TypeToken, so generic targets
 * keep their type arguments.
 */
package com.raltanex.xinxinapp.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class GsonUtils {

    /**
     * 标了 @GsonExclude(needExcude = true) 的类不参与转换
     */
    private static final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // No field is excluded on its own; filtering happens only per class.
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            GsonExclude exclude = clazz.getAnnotation(GsonExclude.class);
            return exclude != null && exclude.needExcude();
        }
    }).create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        // The TypeToken keeps generic arguments, so new TypeToken<List<Foo>>(){} produces a
        // List<Foo> rather than a list of maps.
        return gson.fromJson(json, typeToken.getType());
    }
}
