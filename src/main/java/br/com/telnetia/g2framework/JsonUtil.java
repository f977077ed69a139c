/*
 * Converts between objects and JSON text with Gson, making a new Gson on every call; object2Json
 * gives the text "null" for a null object.
 */
package br.com.telnetia.g2framework;

import com.google.gson.Gson;

public class JsonUtil {

    public static String object2Json(Object objeto) {
        return new Gson().toJson(objeto);
    }

    /**
     * Gson fills a new instance of classe from the JSON; a malformed text throws an unchecked
     * JsonSyntaxException.
     */
    public static <T> T json2object(String json, Class<T> classe) {
        return new Gson().fromJson(json, classe);
    }
}
