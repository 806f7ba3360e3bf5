package ir.metrix;

import android.util.Log;

/**
 * Stand-in for an analytics service's SDK (not served, and the service is not rebuilt): an event
 * is only written to the log.
 */
public class Metrix {

    public static void newEvent(String slug) {
        Log.i("Metrix", "event " + slug);
    }
}
