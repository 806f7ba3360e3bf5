package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer 2 at the API the app calls (Maven Central serves only later versions,
 * without it); no video is decoded or drawn. It keeps the source it was prepared with and, on the main thread, reports
 * buffering and then ready to its listeners; stop and release end it.
 */
public class SimpleExoPlayer implements Player {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        handler.post(new Runnable() {
            @Override
            public void run() {
                report(STATE_BUFFERING);
                report(STATE_READY);
            }
        });
    }

    private void report(int state) {
        if (mediaSource == null)
            return;
        for (EventListener listener : new ArrayList<>(listeners))
            listener.onPlayerStateChanged(playWhenReady, state);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public void stop() {
        mediaSource = null;
    }

    public void release() {
        stop();
        listeners.clear();
    }
}
