/*
 * Plays one video whose address another screen leaves in Cache under PARAM_URL, using a VideoView
 * with standard media controls and a loading indicator shown until playback is prepared.
 */
package com.fendator.ofilmapp.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.tools.Cache;
import com.wang.avi.AVLoadingIndicatorView;

public class GoogleVideoPlayerActivity extends AppCompatActivity {
    public static final String PARAM_URL = "GoogleVideoPlayerActivity.url";

    VideoView vidView;
    AVLoadingIndicatorView loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_video_player);

        vidView = findViewById(R.id.myVideo);
        String vidAddress = (String) Cache.get(PARAM_URL);
        Uri vidUri = Uri.parse(vidAddress);
        vidView.setVideoURI(vidUri);

        MediaController vidControl = new MediaController(this);
        vidControl.setAnchorView(vidView);
        vidView.setMediaController(vidControl);
        // VideoView only records the start request here and begins once the media is prepared, so
        // playback can be asked for before loading finishes.
        vidView.start();

        loading = findViewById(R.id.videoLoading);
        loading.setVisibility(View.VISIBLE);
        vidView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                loading.setVisibility(View.GONE);
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        loading.setVisibility(View.GONE);
                        mp.start();
                    }
                });
            }
        });
    }
}
