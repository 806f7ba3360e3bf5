/*
 * Records per-movie likes in SecurePreferences as a flag under "like_" plus the id. Presence of
 * any value means liked, and each method logs and swallows its exceptions.
 */
package com.fendator.ofilmapp.tools;

import android.content.Context;
import android.util.Log;

public class LikeDAO {

    private static String getKey(Long movieId) {
        return "like_" + movieId;
    }

    public static boolean liked(Context context, Long movieId) {
        try {
            String key = getKey(movieId);
            // A missing entry and a value that fails to decrypt both give null, so either reads as
            // not liked.
            return SecurePreferences.get(context, key) != null;
        } catch (Exception ex) {
            Log.d("shera", ex.toString());
        }
        return false;
    }

    public static void like(Context context, Long movieId) {
        try {
            String key = getKey(movieId);
            SecurePreferences.put(context, key, "1");
        } catch (Exception ex) {
            Log.d("shera", ex.toString());
        }
    }

    public static void removeLike(Context context, Long movieId) {
        try {
            String key = getKey(movieId);
            // removeValue declares throws Exception, hence the catch; removing a like that was
            // never set leaves preferences unchanged.
            SecurePreferences.removeValue(context, key);
        } catch (Exception ex) {
            Log.d("shera", ex.toString());
        }
    }
}
