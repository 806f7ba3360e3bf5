package com.google.android.exoplayer2.util;

import android.content.Context;

/**
 * Stand-in for ExoPlayer 2 at the API the app calls (Maven Central serves only later versions,
 * without it); no video is decoded or drawn.
 */
public class Util {

    /**
     * The application's name followed by its package, e.g. "videoapp (com.example.app)".
     */
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (" + context.getPackageName() + ")";
    }
}
