/*
 * Shows one content item from the server: its details, a similar-items row, and for series a
 * season picker with episodes. onCreate reads the content id from Cache and starts four things:
 * the local like, dislike and my-list states, and separate requests for the details, the media
 * list and the viewer's operator. Each loader answers from Cache when a reply is stored under its
 * request string, and otherwise posts the request and stores the reply. The media reply fills the
 * season and episode state that setEpisodeRV reads. It also fills contentId, which viewBtn needs;
 * the operator reply decides what viewBtn does and what its label says.
 */
package com.fendator.ofilmapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.adapter.CastAdapter;
import com.fendator.ofilmapp.adapter.EpisodeAdapter;
import com.fendator.ofilmapp.adapter.GalleryAdapter;
import com.fendator.ofilmapp.adapter.MovieAdapter;
import com.fendator.ofilmapp.model.Cast;
import com.fendator.ofilmapp.model.Category;
import com.fendator.ofilmapp.model.Content;
import com.fendator.ofilmapp.model.ContentMedia;
import com.fendator.ofilmapp.model.Episode;
import com.fendator.ofilmapp.model.Gallery;
import com.fendator.ofilmapp.model.Movie;
import com.fendator.ofilmapp.tools.Cache;
import com.fendator.ofilmapp.tools.DislikeDAO;
import com.fendator.ofilmapp.tools.HttpUtils;
import com.fendator.ofilmapp.tools.LikeDAO;
import com.fendator.ofilmapp.tools.MyListDAO;
import com.fendator.ofilmapp.tools.SecurePreferences;
import com.fendator.ofilmapp.tools.Util;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieActivity extends BaseActivity {

    /**
     * Cache key under which the caller leaves the id to show; onCreate casts it to Long, so
     * callers must store a Long.
     */
    public static final String PARAM_ID = "MovieActivity.id";

    /**
     * Null until a details reply is parsed; share does nothing while it is null.
     */
    Content content;
    Long movieId;

    RecyclerView episodeRv;

    TextView liked;
    TextView disliked;
    TextView myList;
    List<ContentMedia> medias;
    /**
     * Season name to its episodes, in reply order; rebuilt from scratch on every
     * updateContentMedia call.
     */
    Map<String, List<Episode>> episodeMap;

    boolean isSeries;

    Spinner seasonSpinner;
    List<String> seasons;
    LinearLayout seasonsDivider;

    LinearLayout movieLayout;
    FrameLayout loading;
    /**
     * Stays null until a media reply with at least one episode is parsed; viewBtn does nothing
     * while it is null.
     */
    Long contentId = null;

    Button viewBtn;
    public static final String OPERATOR_MTN = "mtn";
    public static final String OPERATOR_MCI = "mci";
    public static final String OPERATOR_UNKNOWN = "unknown";

    /**
     * Null until the operator request answers, then the reply's value or OPERATOR_UNKNOWN; viewBtn
     * ignores taps while it is null.
     */
    String operator = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        setupBackBtn();
        loadOperator();

        movieLayout = findViewById(R.id.movieLayout);
        loading = findViewById(R.id.movieLoading);

        liked = findViewById(R.id.liked);
        disliked = findViewById(R.id.disliked);
        myList = findViewById(R.id.myListBtn);
        seasonsDivider = findViewById(R.id.seasonsDivider);
        episodeRv = findViewById(R.id.episode_rv);

        seasonSpinner = findViewById(R.id.seasonSpinner);

        // The like, dislike and my-list stores and all the requests below are keyed by this id.
        movieId = (Long) Cache.get(PARAM_ID);

        // Only local stores are read here, so the three labels are coloured before any reply
        // arrives.
        setLikeDislikeMyList();
        // The details and media requests run independently and may finish in either order; the
        // layout is shown by the media handler, not by this one.
        loadContent(movieId);

        loadContentMedia(movieId);

        viewBtn = findViewById(R.id.view_btn);

        seasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setEpisodeRV(seasonSpinner.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Builds a plain-text share from the title, storyline and a fixed site line, and lets the user
     * pick the target app.
     */
    public void share(View v) {
        if (content == null) {
            return;
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String message = content.getFaName() + "\n" + content.getFaStoryline() + "\n" + "cinema-app.example";
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "دیدن این فیلم را به شما توصیه می کنم:");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(sendIntent, "اشتراک گذاری"));
    }

    /**
     * Only states that are set get coloured; an unset label keeps its layout colour. Any exception
     * while reading or logging the stored list falls back to a fixed log line.
     */
    public void setLikeDislikeMyList() {
        try {
            Log.d("shera", SecurePreferences.get(this, "myList"));
        } catch (Exception e) {
            Log.d("shera", "ERROR");
        }

        if (LikeDAO.liked(this, movieId))
            liked.setTextColor(getResources().getColor(android.R.color.holo_green_light));

        if (DislikeDAO.disliked(this, movieId))
            disliked.setTextColor(getResources().getColor(android.R.color.holo_red_light));

        if (MyListDAO.contains(this, movieId))
            myList.setTextColor(getResources().getColor(android.R.color.holo_green_light));

    }

    /**
     * Adds the id only once; nothing on this screen removes it again.
     */
    public void addToMyList(View v) {
        if (!MyListDAO.contains(this, movieId)) {
            MyListDAO.put(this, movieId);
            myList.setTextColor(getResources().getColor(android.R.color.holo_green_light));
        }
    }

    /**
     * Clears the dislike before storing the like, so this screen never leaves the id in both
     * stores; the dislike label is reset to white.
     */
    public void like(View v) {
        DislikeDAO.removeDislike(this, movieId);
        LikeDAO.like(this, movieId);
        liked.setTextColor(getResources().getColor(android.R.color.holo_green_light));
        disliked.setTextColor(getResources().getColor(android.R.color.white));

    }

    /**
     * Mirror of like: the like is cleared first and its label reset to white.
     */
    public void dislike(View v) {
        LikeDAO.removeLike(this, movieId);
        DislikeDAO.dislike(this, movieId);
        liked.setTextColor(getResources().getColor(android.R.color.white));
        disliked.setTextColor(getResources().getColor(android.R.color.holo_red_light));
    }

    /**
     * Operator subscribers go straight to playback once contentId is known. Other viewers go to
     * the subscription screen when no SUB_EXPIRE_DATE is cached, or to playback when it is cached
     * and contentId is known.
     */
    public void viewBtn(View v) {
        if (operator == null) {
            return;
        }

        // Operator subscribers can watch without an app subscription
        if (operator.equals(OPERATOR_MCI) || operator.equals(OPERATOR_MTN)) {
            if (contentId == null)
                return;
            // VideoActivity reads the media id from this Cache key.
            Cache.set("VideoActivity.contentId", contentId);
            startActivity(new Intent(this, VideoActivity.class));
            return;
        }
        if (Cache.get("SUB_EXPIRE_DATE") == null) {
            startActivity(new Intent(this, Sub1Activity.class));
        } else if (contentId != null) {
            Cache.set("VideoActivity.contentId", contentId);
            startActivity(new Intent(this, VideoActivity.class));
        }
    }

    /**
     * Parses the details reply and fills the views. A JSONException on any key stops the rest, so
     * views after that point keep their previous text.
     */
    public void updateContent(JSONObject res) {
        try {

            content = new Content(
                    res.getLong("id"),
                    res.getString("originalId"),
                    res.getString("FaName"),
                    res.getString("EnName"),
                    "https://img.cinema-app.example" + res.getString("Image"),
                    "https://img.cinema-app.example" + res.getString("Cover"),
                    res.getString("ImdbID"),
                    res.getString("ImdbRate"),
                    res.getString("ImdbRateCount"),
                    res.getInt("ReleaseYear"),
                    res.getString("contentType"),
                    res.getString("FaStoryline"),
                    res.getInt("AgeLimit"),
                    res.getString("TranslateType"),
                    res.getString("Countries"),
                    res.getString("Directores"),
                    res.getString("Stars")
            );

            JSONArray categoriesJson = res.getJSONArray("categories");

            List<Category> categories = new LinkedList<>();
            // Category titles are joined with ", ", so ["Drama", "Crime"] gives "Drama, Crime".
            StringBuilder genreStringBuilder = new StringBuilder();
            for (int i = 0; i < categoriesJson.length(); i++) {
                JSONObject categoryJson = categoriesJson.getJSONObject(i);
                String cat = categoryJson.getString("title");
                categories.add(new Category(
                        categoryJson.getLong("id"),
                        "https://img.cinema-app.example" + categoryJson.getString("imageUrl"),
                        cat
                ));
                if (genreStringBuilder.length() > 0)
                    genreStringBuilder.append(", ");
                genreStringBuilder.append(cat);
            }

            content.setCategories(categories);

            // Similar items come from the first category only; with no categories, no request is
            // made.
            if (!categories.isEmpty())
                loadSimilar(content.getCategories().get(0).getId());

            ((TextView) findViewById(R.id.movie_title)).setText(content.getFaName());
            ((TextView) findViewById(R.id.movie_title_en)).setText(content.getEnName());
            ((TextView) findViewById(R.id.imdb_score)).setText(content.getImdbRate());
            ((TextView) findViewById(R.id.year)).setText(content.getReleaseYear() + "");
            ((TextView) findViewById(R.id.summary)).setText(content.getFaStoryline());
            ((TextView) findViewById(R.id.about)).setText(content.getFaStoryline());

            try {
                // Derived from the IMDb rate: 7.5 gives 75 + 7 = 82%, 9.3 gives 100, which is
                // capped to 97%; a rate that is not a number shows 67%.
                int percent = (int) ((Float.parseFloat(content.getImdbRate()) * 10f) + 7);
                if (percent > 97)
                    percent = 97;
                ((TextView) findViewById(R.id.likePercent)).setText(percent + "%");
            } catch (NumberFormatException e) {
                ((TextView) findViewById(R.id.likePercent)).setText("67%");
            }

            // The image is preferred over the cover; the one chosen is used for both the header
            // picture and the gallery.
            String coverUrl = "";
            if (!Util.isEmpty(content.getImage()))
                coverUrl = content.getImage();
            else if (!Util.isEmpty(content.getCover()))
                coverUrl = content.getCover();

            if (!Util.isEmpty(coverUrl))
                Picasso.with(this).load(coverUrl).into(((ImageView) findViewById(R.id.image)));

            final String imageUrl = coverUrl;

            // The gallery holds at most one item, the chosen picture.
            List<Gallery> galleries = new LinkedList<Gallery>() {{
                if (!Util.isEmpty(imageUrl))
                    add(new Gallery(imageUrl));
            }};

            prepareRecycler(this, R.id.gallery_rv, new GalleryAdapter(this, galleries), false, 1);

            ((TextView) findViewById(R.id.language)).setText(content.getTranslateType());
            ((TextView) findViewById(R.id.stars)).setText(content.getStars());
            ((TextView) findViewById(R.id.genre)).setText(genreStringBuilder.toString());

            // Compared case-insensitively; any other type hides the season divider, the spinner
            // and the episode list.
            isSeries = content.getContentType().equalsIgnoreCase("series");
            if (isSeries) {
                seasonsDivider.setVisibility(View.VISIBLE);
                seasonSpinner.setVisibility(View.VISIBLE);
                episodeRv.setVisibility(View.VISIBLE);
            } else {
                seasonsDivider.setVisibility(View.GONE);
                seasonSpinner.setVisibility(View.GONE);
                episodeRv.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cache key includes the customer log parameters, so a stored reply is replayed only for
     * the same id and parameters. No failure handler is set, so on error the detail views keep
     * their layout defaults.
     */
    private void loadContent(Long movieId) {
        final String serviceUrl = "content&id=" + movieId + HomeActivity.getCustomerLogParams(this);

        if (Cache.get(serviceUrl) != null) {
            updateContent((JSONObject) Cache.get(serviceUrl));
        } else {

            HttpUtils.post(serviceUrl, null, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject res) {
                    Cache.set(serviceUrl, res);
                    updateContent(res);
                }
            });
        }

    }

    /**
     * Rebuilds media, seasons and episodeMap from the reply. Seasons keep first-seen order:
     * seasons S1, S2, S1 give seasons [S1, S2], with two episodes under S1. The finally block
     * always hides the loading view and shows the layout, even after a parse error.
     */
    public void updateContentMedia(JSONArray res) {
        medias = new LinkedList<>();
        seasons = new LinkedList<>();
        episodeMap = new HashMap<>();
        try {
            Map<String, Boolean> seenSeason = new HashMap<>();

            for (int i = 0; i < res.length(); i++) {
                JSONObject json = res.getJSONObject(i);

                ContentMedia media = new ContentMedia(
                        json.getLong("id"),
                        json.getLong("fkContentId"),
                        json.getString("title"),
                        json.getString("seasonName"),
                        json.getLong("episode"),
                        json.getLong("duration"),
                        "https://img.cinema-app.example" + json.getString("thumbUrl"),
                        json.getString("mediaUrl2")
                );

                medias.add(media);

                // Seasons are deduplicated through seenSeason, so each name enters seasons once,
                // at its first appearance.
                if (seenSeason.get(media.getSeasonName()) == null) {
                    seenSeason.put(
                            media.getSeasonName(),
                            true
                    );
                    seasons.add(media.getSeasonName());
                }

                List<Episode> episodeList = episodeMap.get(media.getSeasonName());

                if (episodeList == null)
                    episodeList = new LinkedList<>();

                episodeList.add(new Episode(
                        media.getId(),
                        media.getThumbUrl(),
                        media.getTitle(),
                        media.getMediaUrl()
                ));

                episodeMap.put(media.getSeasonName(), episodeList);

                // This runs on every item, but the result is fixed after the first one: it is the
                // first episode of the first season seen.
                if (!seasons.isEmpty()) {
                    List<Episode> eps = episodeMap.get(seasons.get(0));
                    if (eps != null && !eps.isEmpty())
                        contentId = eps.get(0).getFkContentMediaId();
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    this,
                    R.layout.spinner_item,
                    seasons
            );
            seasonSpinner.setAdapter(adapter);

            // With no media the spinner is empty and no episode list is built.
            if (!seasons.isEmpty()) {
                setEpisodeRV(seasons.get(0));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            loading.setVisibility(View.GONE);
            movieLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike loadContent, this key carries only the id, so a cached media reply is shared by every
     * session.
     */
    private void loadContentMedia(Long movieId) {
        final String serviceUrl = "contentMedia&id=" + movieId;

        if (Cache.get(serviceUrl) != null) {
            updateContentMedia((JSONArray) Cache.get(serviceUrl));
        } else {

            HttpUtils.post(serviceUrl, null, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray res) {
                    Cache.set(serviceUrl, res);
                    updateContentMedia(res);
                }
            });
        }

    }

    private void cast() {
        List<Cast> casts = new LinkedList<Cast>() {{
            for (int i = 0; i < 10; i++) {
                add(new Cast("", ""));
            }
        }};

        prepareRecycler(this, R.id.cast_rv, new CastAdapter(casts), true, 3);
    }

    /**
     * The adapter gets operator as it is at this call; a later operator reply reaches the list
     * only when a season is selected again.
     */
    private void setEpisodeRV(String season) {
        List<Episode> episodes = episodeMap.get(season);

        prepareRecycler(this, R.id.episode_rv, new EpisodeAdapter(this, episodes, operator), true, 2);
    }

    public void updateSimilar(JSONArray res) {
        List<Movie> movies = Movie.getMovies(res);

        prepareRecycler(this, R.id.movie_list_rv_1, new MovieAdapter(this, movies), false, 1);

    }

    /**
     * The category id goes straight into the request string and its cache key, so each category
     * has its own cached list.
     */
    private void loadSimilar(long catId) {
        final String serviceUrl = "contents&type=0&tops=0&catId=" + catId;

        if (Cache.get(serviceUrl) != null) {
            updateSimilar((JSONArray) Cache.get(serviceUrl));
        } else {

            HttpUtils.post(serviceUrl, null, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray res) {
                    Cache.set(serviceUrl, res);
                    updateSimilar(res);
                }
            });
        }

    }

    /**
     * A reply without "operator" (including the empty object passed on failure) becomes
     * OPERATOR_UNKNOWN. The label follows the same three-way choice as viewBtn: operator
     * subscribers and cached subscribers get one label, others the purchase label.
     */
    public void updateOperator(JSONObject res) {

        try {
            operator = res.getString("operator");
        } catch (JSONException e) {
            e.printStackTrace();
            operator = OPERATOR_UNKNOWN;
        }

        if (operator.equals(OPERATOR_MCI) || operator.equals(OPERATOR_MTN)) {
            viewBtn.setText("تماشا");
        } else if (Cache.get("SUB_EXPIRE_DATE") == null) {
            viewBtn.setText("خرید اشتراک و تماشا");
        } else {
            viewBtn.setText("تماشا");
        }

    }

    private void loadOperator() {
        HttpUtils.post("operator", null, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject res) {
                updateOperator(res);
            }

            // A failed check leaves the caller on no operator, as a reply without one does.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                updateOperator(new JSONObject());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                updateOperator(new JSONObject());
            }
        });
    }

}
