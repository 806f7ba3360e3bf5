/*
 * Records per-movie dislikes in SecurePreferences as a flag under "dislike_" plus the id. Any
 * stored value counts as disliked, and the stored "1" itself is never read back.
 */
package com.fendator.ofilmapp.tools;

import android.content.Context;
import android.util.Log;

public class DislikeDAO {

    private static String getKey(Long movieId) {
        // A null id gives "dislike_null", so every null id shares one flag.
        return "dislike_" + movieId;
    }

    public static boolean disliked(Context context, Long movieId) {
        try {
            String key = getKey(movieId);
            // get returns null both when nothing is stored and when decryption fails, so a failure
            // reads as not disliked.
            return SecurePreferences.get(context, key) != null;
        } catch (Exception ex) {
            Log.d("shera", ex.toString());
        }
        return false;
    }

    public static void dislike(Context context, Long movieId) {
        String key = getKey(movieId);
        SecurePreferences.put(context, key, "1");
    }

    public static void removeDislike(Context context, Long movieId) {
        try {
            String key = getKey(movieId);
            SecurePreferences.removeValue(context, key);
        } catch (Exception ex) {
            Log.d("shera", ex.toString());
        }
    }
}
