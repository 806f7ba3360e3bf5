package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2 at the API the app calls (Maven Central serves only later versions,
 * without it); no video is decoded or drawn.
 */
public interface Player {

    int STATE_BUFFERING = 2;
    int STATE_READY = 3;

    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }
}
