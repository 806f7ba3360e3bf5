/*
 * Keeps one process-wide key-to-object map in a static HashMap. Every access is synchronized on
 * the class, and any exception is printed and swallowed.
 */
package com.fendator.ofilmapp.tools;

import java.util.HashMap;
import java.util.Map;

public class Cache {

    private static Map<String, Object> cache = new HashMap<String, Object>();

    public synchronized static void set(String key, Object value) {

        try {
            cache.put(key, value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public synchronized static void remove(String key) {

        try {
            // A key mapped to null stays in the map; get returns null for it just as for a missing
            // key.
            if (cache.get(key) != null)
                cache.remove(key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public synchronized static Object get(String key) {

        try {
            return cache.get(key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
