/*
 * Exercises browsing against the Backend's seed data: content lists chosen by Cache parameters,
 * categories, search, the details screen, like and my-list state, the info pages and the
 * free-video screens. Every screen receives its argument through Cache before start(), and taps on
 * list cards go through the adapters' click listeners. Expected titles and counts depend on the
 * records the Backend serves.
 */
package com.fendator.ofilmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendator.ofilmapp.activity.AboutActivity;
import com.fendator.ofilmapp.activity.CategoryActivity;
import com.fendator.ofilmapp.activity.ContactActivity;
import com.fendator.ofilmapp.activity.FaqActivity;
import com.fendator.ofilmapp.activity.GoogleMovieListActivity;
import com.fendator.ofilmapp.activity.GoogleVideoPlayerActivity;
import com.fendator.ofilmapp.activity.HomeGoogle;
import com.fendator.ofilmapp.activity.MovieActivity;
import com.fendator.ofilmapp.activity.MovieListActivity;
import com.fendator.ofilmapp.activity.MyListActivity;
import com.fendator.ofilmapp.activity.RulesActivity;
import com.fendator.ofilmapp.activity.SearchActivity;
import com.fendator.ofilmapp.tools.Cache;
import com.fendator.ofilmapp.tools.Constant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Lists, categories, search, details, like and my list, info pages and the free videos.
 */
public class BrowseTest extends AppTest {

    /**
     * Sets one MovieListActivity parameter in Cache, starts the activity and returns its laid-out
     * list. Cache is cleared only before each test, so keys set by earlier calls in the same test
     * remain.
     */
    private static RecyclerView contentList(String key, Object value) {
        Cache.set(key, value);
        return list(start(MovieListActivity.class), R.id.movie_list_rv_1);
    }

    @Test
    public void contentListsFollowTheirArgumentAndOpenTheTappedMovie() {
        // Seven movies, two series, the first title of two top lists, and two items in category 3,
        // as the Backend serves them.
        assertEquals(7, contentList(MovieListActivity.PARAM_CONTENT_TYPE, Constant.PARENT_ID_MOVIE).getAdapter().getItemCount());
        assertEquals(2, contentList(MovieListActivity.PARAM_CONTENT_TYPE, Constant.PARENT_ID_SERIES).getAdapter().getItemCount());
        assertEquals("کوه خاموش", itemText(contentList(MovieListActivity.PARAM_TOPS, "iraniM"), 0, R.id.title));
        assertEquals("باران پاییزی", itemText(contentList(MovieListActivity.PARAM_TOPS, "newest"), 0, R.id.title));
        assertEquals(2, contentList(MovieListActivity.PARAM_CATEGORY, 3L).getAdapter().getItemCount());

        // The header title also arrives through Cache and is shown in the title view.
        Cache.set(MovieListActivity.PARAM_TITLE, "فیلم");
        Cache.set(MovieListActivity.PARAM_CONTENT_TYPE, Constant.PARENT_ID_MOVIE);
        MovieListActivity movies = start(MovieListActivity.class);
        assertEquals("فیلم", text(movies, R.id.title));
        // Position 2 of the movie list holds id 3, which MovieAdapter's click writes under
        // PARAM_ID.
        tap(list(movies, R.id.movie_list_rv_1), 2);
        next(movies, MovieActivity.class);
        assertEquals(3L, Cache.get(MovieActivity.PARAM_ID));
    }

    @Test
    public void categoriesAreListedAndOpenTheirList() {
        CategoryActivity categories = start(CategoryActivity.class);
        RecyclerView list = list(categories, R.id.category_rv);
        assertEquals(7, list.getAdapter().getItemCount());
        // The third category card writes its id and title to Cache, and the list it opens shows
        // that title and its first movie.
        tap(list, 2);
        MovieListActivity movies = next(categories, MovieListActivity.class);
        assertEquals("اکشن", text(movies, R.id.title));
        assertEquals("خط آتش", itemText(list(movies, R.id.movie_list_rv_1), 0, R.id.title));
    }

    @Test
    public void searchByButtonAndByKeyboardAndClear() {
        SearchActivity search = start(SearchActivity.class);
        type(search, R.id.query, "train");
        // A search started by the button gives one result.
        search.findViewById(R.id.doSearchBtn).performClick();
        settle();
        RecyclerView results = list(search, R.id.search_rv);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("معمای قطار", itemText(results, 0, R.id.title));

        EditText query = search.findViewById(R.id.query);
        query.setText("شب");
        // The keyboard's search action runs the same search as the button.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        results = list(search, R.id.search_rv);
        assertEquals("شب های شهر", itemText(results, 0, R.id.title));
        tap(results, 0);
        next(search, MovieActivity.class);
        // The tapped result carries id 1, the record the details test also opens.
        assertEquals(1L, Cache.get(MovieActivity.PARAM_ID));

        // Clear empties the query field.
        search.findViewById(R.id.clearSearchBtn).performClick();
        assertEquals("", query.getText().toString());
    }

    @Test
    public void movieDetailsShowTheRecordAndShare() {
        // Id 1 is a film, so the season spinner is GONE. The checked fields show the record's
        // scores, cast, genres and summary as formatted by MovieActivity.
        Cache.set(MovieActivity.PARAM_ID, 1L);
        MovieActivity movie = start(MovieActivity.class);
        assertEquals(View.VISIBLE, movie.findViewById(R.id.movieLayout).getVisibility());
        assertEquals("شب های شهر", text(movie, R.id.movie_title));
        assertEquals("City Nights", text(movie, R.id.movie_title_en));
        assertEquals("7.8", text(movie, R.id.imdb_score));
        assertEquals("85%", text(movie, R.id.likePercent));
        assertEquals("2012", text(movie, R.id.year));
        assertEquals("زیرنویس فارسی", text(movie, R.id.language));
        assertEquals("Adam Reed, Lara Moss", text(movie, R.id.stars));
        assertEquals("درام, جنایی", text(movie, R.id.genre));
        assertTrue(text(movie, R.id.summary).startsWith("کارآگاهی"));
        assertEquals(1, list(movie, R.id.gallery_rv).getAdapter().getItemCount());
        assertEquals(5, list(movie, R.id.movie_list_rv_1).getAdapter().getItemCount());
        assertEquals(View.GONE, movie.findViewById(R.id.seasonSpinner).getVisibility());

        tapText(movie, "اشتراک گذاری");
        // Share starts a chooser that wraps the send intent; the send intent's text begins with
        // the title and a newline.
        Intent chooser = shadowOf(movie).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("شب های شهر\n"));
    }

    @Test
    public void aTitleWithNoCategoriesStillShowsAndShareWaitsForTheContent() throws Exception {
        // Stores the fetched record, with an empty categories array, under the content&id=1 key,
        // and the screen must still show its title.
        Cache.set("content&id=1", new JSONObject(post("content", "id=1")).put("categories", new JSONArray()));
        Cache.set(MovieActivity.PARAM_ID, 1L);
        assertEquals("شب های شهر", text(start(MovieActivity.class), R.id.movie_title));

        // Id 999 has no record. Tapping share before content has loaded starts nothing.
        Cache.set(MovieActivity.PARAM_ID, 999L);
        MovieActivity missing = start(MovieActivity.class);
        tapText(missing, "اشتراک گذاری");
        assertNull(shadowOf(missing).getNextStartedActivity());
    }

    @Test
    public void aSeriesShowsItsSeasonsAndTheirEpisodes() {
        Cache.set(MovieActivity.PARAM_ID, 5L);
        MovieActivity series = start(MovieActivity.class);
        Spinner seasons = series.findViewById(R.id.seasonSpinner);
        assertEquals(View.VISIBLE, seasons.getVisibility());
        // Two seasons. The first shows three episodes; selecting the second shows two.
        assertEquals(2, seasons.getAdapter().getCount());
        assertEquals(3, list(series, R.id.episode_rv).getAdapter().getItemCount());
        seasons.setSelection(1);
        // Selecting a season reloads the episodes, so the list is looked up again after waiting.
        settle();
        RecyclerView episodes = list(series, R.id.episode_rv);
        assertEquals(2, episodes.getAdapter().getItemCount());
        assertEquals("راز خانه قدیمی - قسمت 2", itemText(episodes, 1, R.id.title));
    }

    @Test
    public void likeDislikeAndMyListAreKeptAndShownAgain() {
        // The ARGB colours of an active like or my-list button and of an active dislike.
        int green = 0xff99cc00;
        int red = 0xffff4444;
        Cache.set(MovieActivity.PARAM_ID, 2L);
        MovieActivity movie = start(MovieActivity.class);
        // Like and my list for id 2. A new activity for the same id must show both as active.
        tapText(movie, "پسندیدم");
        tapText(movie, "لیست من");
        Cache.set(MovieActivity.PARAM_ID, 2L);
        movie = start(MovieActivity.class);
        assertEquals(green, ((TextView) movie.findViewById(R.id.liked)).getCurrentTextColor());
        assertEquals(green, ((TextView) movie.findViewById(R.id.myListBtn)).getCurrentTextColor());
        // Dislike replaces the like: the dislike button turns red and like is no longer green.
        tapText(movie, "نپسندیدم");
        Cache.set(MovieActivity.PARAM_ID, 7L);
        // Adds id 7 to my list as well.
        tapText(start(MovieActivity.class), "لیست من");

        Cache.set(MovieActivity.PARAM_ID, 2L);
        movie = start(MovieActivity.class);
        assertEquals(red, ((TextView) movie.findViewById(R.id.disliked)).getCurrentTextColor());
        assertTrue(green != ((TextView) movie.findViewById(R.id.liked)).getCurrentTextColor());

        // My list now holds the two titles added, in the order they were added.
        RecyclerView myList = contentList(MovieListActivity.PARAM_MY_LIST, "1");
        assertEquals(2, myList.getAdapter().getItemCount());
        assertEquals("کوه خاموش", itemText(myList, 0, R.id.title));
        assertEquals("ربات کوچک", itemText(myList, 1, R.id.title));
    }

    @Test
    public void infoPagesOpenAndGoBack() {
        // Each page's backBtn must finish it, ContactActivity included, since it rebinds the
        // button after setting its own layout.
        Class<?>[] pages = {AboutActivity.class, FaqActivity.class, RulesActivity.class, ContactActivity.class, MyListActivity.class};
        for (Class<?> page : pages) {
            android.app.Activity activity = start(page.asSubclass(android.app.Activity.class));
            activity.findViewById(R.id.backBtn).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void freeVideosListByCategoryAndPlayTheTappedOne() {
        HomeGoogle home = start(HomeGoogle.class);
        // Tapping a category label on HomeGoogle opens the video list headed by that category's
        // English name.
        tapText(home, "رانندگی");
        GoogleMovieListActivity videos = next(home, GoogleMovieListActivity.class);
        assertEquals("Driver", text(videos, R.id.title));
        RecyclerView list = list(videos, R.id.movie_list_rv_1);
        assertEquals(13, list.getAdapter().getItemCount());
        tap(list, 2);
        GoogleVideoPlayerActivity player = next(videos, GoogleVideoPlayerActivity.class);
        // The player's URI is OFILM followed by the category folder and file name, with the space
        // left unescaped.
        assertEquals(GoogleMovieListActivity.OFILM + "Driver/Audi A8 check.mp4",
                shadowOf((android.widget.VideoView) player.findViewById(R.id.myVideo)).getVideoURIString());

        // The home screen still takes taps after opening a list; this other category lists 10
        // videos.
        tapText(home, "سرگرمی");
        assertEquals(10, list(next(home, GoogleMovieListActivity.class), R.id.movie_list_rv_1).getAdapter().getItemCount());
    }
}
