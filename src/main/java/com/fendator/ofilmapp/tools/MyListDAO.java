/*
 * Stores the user's list of movie ids as one comma-separated string under "myList" in
 * SecurePreferences, in order of addition. put appends an id only when contains, which parses the
 * whole string through getList, does not already find it, so each id appears at most once.
 */
package com.fendator.ofilmapp.tools;

import android.content.Context;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class MyListDAO {

    public static final String KEY = "myList";
    private static final String SEPARATOR = ",";

    public static void put(Context context, Long movieId) {
        try {
            if (!contains(context, movieId)) {
                String value = SecurePreferences.get(context, KEY);
                if (value == null)
                    value = "";

                // The comma goes only between ids: an empty list becomes "5", and adding 7 then
                // gives "5,7".
                if (value.length() > 0)
                    value += SEPARATOR;

                value += movieId;

                SecurePreferences.put(context, KEY, value);
            }
        } catch (Exception ex) {
            Log.d("shera", ex.toString());
        }
    }

    public static List<Long> getList(Context context) {
        List<Long> list = new LinkedList<Long>();

        try {
            String value = SecurePreferences.get(context, KEY);
            if (value != null) {
                // An empty stored string splits into one empty part; parseLong then throws, and
                // the catch returns the ids parsed before the bad part, here none.
                String[] parts = value.split(SEPARATOR);
                for (String part : parts)
                    list.add(Long.parseLong(part));
            }

        } catch (Exception ex) {
            Log.d("shera", ex.toString());
        }

        return list;
    }

    public static boolean contains(Context context, Long item) {
        try {
            List<Long> list = getList(context);
            for (Long id : list) {
                // equals compares the Long values, not references, so 5L matches a separately
                // boxed 5L, and a null item never matches.
                if (id.equals(item)) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            Log.d("shera", ex.toString());
        }

        return false;
    }
}
