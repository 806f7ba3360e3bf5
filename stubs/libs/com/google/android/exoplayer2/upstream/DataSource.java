package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2 at the API the app calls (Maven Central serves only later versions,
 * without it); no video is decoded or drawn.
 */
public interface DataSource {

    interface Factory {
    }
}
