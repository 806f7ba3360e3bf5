package com.fendator.ofilmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.fendator.ofilmapp.activity.CategoryActivity;
import com.fendator.ofilmapp.activity.HomeActivity;
import com.fendator.ofilmapp.activity.MovieActivity;
import com.fendator.ofilmapp.activity.MovieListActivity;
import com.fendator.ofilmapp.activity.ProfileActivity;
import com.fendator.ofilmapp.activity.SearchActivity;
import com.fendator.ofilmapp.activity.Sub1Activity;
import com.fendator.ofilmapp.tools.Cache;
import com.smarteist.autoimageslider.SliderView;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's slider and rows, the prize and the bottom bar.
 */
public class HomeTest extends AppTest {

    private static final String[] CATEGORIES = {"درام", "جنایی", "اکشن", "علمی تخیلی", "خانوادگی", "معمایی"};

    @Test
    public void homeFillsTheSliderAndRowsAndEachShowAllOpensItsList() {
        signIn("09122220001");
        HomeActivity home = start(HomeActivity.class);

        SliderView slider = home.findViewById(R.id.imageSlider);
        assertEquals("جدید: فصل دوم", text(home, R.id.tvt_auto_image_slider));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("پرطرفدارترین ماه", text(home, R.id.tvt_auto_image_slider));
        slider.getChildAt(0).performClick();
        next(home, MovieActivity.class);
        assertEquals(4L, Cache.get(MovieActivity.PARAM_ID));

        assertEquals(9, list(home, R.id.movie_rv_1).getAdapter().getItemCount());
        assertEquals("باران پاییزی", itemText(list(home, R.id.movie_rv_1), 0, R.id.title));
        assertEquals(View.GONE, home.findViewById(R.id.viewedLayout).getVisibility());
        assertEquals("روزهای مدرسه", itemText(list(home, R.id.movie_rv_3), 0, R.id.title));
        assertEquals(3, list(home, R.id.movie_rv_iranM).getAdapter().getItemCount());
        int[] titles = {R.id.catTitle4, R.id.catTitle5, R.id.catTitle6, R.id.catTitle7, R.id.catTitle8, R.id.catTitle9};
        for (int i = 0; i < 6; i++)
            assertEquals(CATEGORIES[i], text(home, titles[i]));
        assertEquals(3, list(home, R.id.movie_rv_9).getAdapter().getItemCount());

        tap(list(home, R.id.movie_rv_4), 1);
        next(home, MovieActivity.class);

        String[] showAll = {"جدیدترین ها", "مشاهده شده ها", "به روزشده ها", "فیلم ایرانی", CATEGORIES[0], CATEGORIES[1],
                CATEGORIES[2], CATEGORIES[3], CATEGORIES[4], CATEGORIES[5]};
        View[] buttons = allWithText(home, "همه");
        for (int i = 0; i < showAll.length; i++) {
            buttons[i].performClick();
            assertEquals(showAll[i], text(next(home, MovieListActivity.class), R.id.title));
        }
        tapText(home, "فیلم");
        assertEquals("فیلم", text(next(home, MovieListActivity.class), R.id.title));
        tapText(home, "سریال");
        assertEquals("سریال", text(next(home, MovieListActivity.class), R.id.title));
        tapText(home, "خرید اشتراک");
        next(home, Sub1Activity.class);
    }

    @Test
    public void fewerThanSixCategoriesFillTheRowsThereAreFor() throws Exception {
        JSONArray categories = new JSONArray(post("categories", ""));
        Cache.set("categories", new JSONArray().put(categories.get(0)).put(categories.get(1)));
        HomeActivity home = start(HomeActivity.class);
        assertEquals(CATEGORIES[1], text(home, R.id.catTitle5));
        assertEquals(3, list(home, R.id.movie_rv_5).getAdapter().getItemCount());
    }

    @Test
    public void theViewedRowShowsOnceTheUserHasOpenedAContent() {
        signIn("09122220002");
        Cache.set(MovieActivity.PARAM_ID, 6L);
        start(MovieActivity.class);
        HomeActivity home = start(HomeActivity.class);
        assertNotEquals(View.GONE, home.findViewById(R.id.viewedLayout).getVisibility());
        assertEquals("روزهای مدرسه", itemText(list(home, R.id.movie_rv_2), 0, R.id.title));
    }

    @Test
    public void thePrizeIsTakenOnceAndItsButtonThenHides() {
        signIn("09122220003");
        HomeActivity home = start(HomeActivity.class);
        View prize = home.findViewById(R.id.prizeBtn);
        assertEquals(View.VISIBLE, prize.getVisibility());
        prize.performClick();
        settle();
        assertEquals("جایزه شما ثبت شد", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, prize.getVisibility());
    }

    @Test
    public void theBottomBarOpensEachScreen() {
        HomeActivity home = start(HomeActivity.class);
        int[] buttons = {R.id.homeBtn, R.id.myListBtn, R.id.categoryBtn, R.id.searchBtn, R.id.profileBtn};
        Class<?>[] screens = {HomeActivity.class, MovieListActivity.class, CategoryActivity.class, SearchActivity.class, ProfileActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("1", Cache.get(MovieListActivity.PARAM_MY_LIST));
    }
}
