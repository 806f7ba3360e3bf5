/*
 * Plays one content item. It reads the content id from Cache under PARAM_CONTENT_ID and requests
 * "media" with that id and the "USERNAME" value held in Cache. The reply becomes a ContentMedia
 * with its stream host rewritten, the cost message appears as a toast, and a SimpleExoPlayer
 * starts the MP4 through an ExtractorMediaSource. The exoPlayer field exists only after the reply
 * arrives. The loading label follows the player's state, and the player is released on back press
 * or on destroy. The window stays on and full screen while the screen is open.
 */
package com.fendator.ofilmapp.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.model.ContentMedia;
import com.fendator.ofilmapp.tools.Cache;
import com.fendator.ofilmapp.tools.HttpUtils;
import com.fendator.ofilmapp.tools.Util;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class VideoActivity extends BaseActivity {
    public static final String PARAM_URL = "VideoActivity.url";
    /**
     * Cache key for the content id; onCreate casts the value to Long.
     */
    public static final String PARAM_CONTENT_ID = "VideoActivity.contentId";

    SimpleExoPlayerView exoPlayerView;
    /**
     * Null until a reply arrives; onBackPressed and onDestroy both allow for that.
     */
    SimpleExoPlayer exoPlayer;
    TextView loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Keeps the display on during playback; the next line hides the navigation and status
        // bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        exoPlayerView = findViewById(R.id.idExoPlayerVIew);
        loading = findViewById(R.id.loading);

        loadContentMedia((Long) Cache.get(PARAM_CONTENT_ID));

    }

    public void updateContentMedia(JSONObject response) {
        // A reply that arrives after the screen has gone would start a player nothing releases.
        if (isDestroyed())
            return;
        // A missing field or a player error throws inside this try, and the broad catch below
        // handles it.
        try {
            // media is played from the alternate stream host
            ContentMedia media = new ContentMedia(
                    response.getLong("id"), response.getLong("fkContentId"), response.getString("title"),
                    response.getString("seasonName"), response.getLong("episode"), response.getLong("duration"),
                    "https://img.videoapp.example" + response.getString("thumbUrl"), response.getString("finalMp4Url").replace("streamx.videoapp.example","stream4023.videoapp.example")
            );

            // The host prefix is added only when a subtitle path exists, so "/subs/1.srt" becomes
            // the prefix plus that path.
            media.setSubFaUrl(response.isNull("subFaUrl") ? null
                    : "https://img.videoapp.example" + response.getString("subFaUrl"));

            // costMessage is required; without it the error path runs and no player is created.
            media.setCostMessage(response.getString("costMessage"));

            Toast.makeText(this, media.getCostMessage(), Toast.LENGTH_LONG).show();
            Log.d("devlog", " " + media.getMediaUrl());
            Log.d("devlog", " " + media.getSubFaUrl());
            Log.d("devlog", String.valueOf(!Util.isEmpty(media.getSubFaUrl())));

            exoPlayer = ExoPlayerFactory.newSimpleInstance(this);

            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this,
                    com.google.android.exoplayer2.util.Util.getUserAgent(this, "videoapp"));

            ExtractorMediaSource mediaSource =
                    new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(media.getMediaUrl()));

            // The view is attached before prepare, so the first frames render into it.
            exoPlayerView.setPlayer(exoPlayer);
            exoPlayer.prepare(mediaSource);
            exoPlayer.setPlayWhenReady(true);

            // Any state other than READY, including buffering, idle and ended, shows the loading
            // label again.
            exoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    if (playbackState == Player.STATE_READY)
                        loading.setVisibility(View.INVISIBLE);
                    else
                        loading.setVisibility(View.VISIBLE);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            // The loading label is reused to show the error text.
            loading.setText("خطا در بارگذاری ویدیو");
        }
    }

    /**
     * Builds an HLS source for uri with its own data source factory and a new Handler, with no
     * event listener.
     */
    private HlsMediaSource buildMediaSource2(Uri uri) {
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, com.google.android.exoplayer2.util.Util.getUserAgent(this, "exo-demo"));
        return new HlsMediaSource(uri, dataSourceFactory, 1800000, new Handler(), null);
    }


    /**
     * Builds a progressive-file source using the default extractors.
     */
    private MediaSource buildMediaSource(Uri uri) {

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, com.google.android.exoplayer2.util.Util.getUserAgent(this, "exo-demo"));
        return new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(), new Handler(), null);
    }


    @Override
    public void onBackPressed() {

        // Stops and releases the player, then nulls it so onDestroy does not release it a second
        // time. If back is pressed before any reply, the NullPointerException is swallowed here.
        try {
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        } catch (Exception e) {

        }

        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // Skipped when no reply came or when onBackPressed already released the player.
        if (exoPlayer != null)
            exoPlayer.release();
        super.onDestroy();
    }

    private void loadContentMedia(Long id) {

        // The whole service string also serves as the cache key, so each id and phone pair is
        // stored separately.
        final String serviceUrl = "media&id=" + id + "&phone=" + Cache.get("USERNAME");
        HttpUtils.post(serviceUrl, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The reply is stored before use, under the same string as the request.
                Cache.set(serviceUrl, response);
                updateContentMedia(response);
            }
        });


    }


}
