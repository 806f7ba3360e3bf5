package com.fendator.ofilmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fendator.ofilmapp.activity.AboutActivity;
import com.fendator.ofilmapp.activity.ContactActivity;
import com.fendator.ofilmapp.activity.FaqActivity;
import com.fendator.ofilmapp.activity.HomeActivity;
import com.fendator.ofilmapp.activity.MainActivity;
import com.fendator.ofilmapp.activity.MovieActivity;
import com.fendator.ofilmapp.activity.ProfileActivity;
import com.fendator.ofilmapp.activity.Sub1Activity;
import com.fendator.ofilmapp.activity.Sub2Activity;
import com.fendator.ofilmapp.activity.SubHistoryActivity;
import com.fendator.ofilmapp.activity.VideoActivity;
import com.fendator.ofilmapp.adapter.SubscriptionAdapter;
import com.fendator.ofilmapp.model.Subscription;
import com.fendator.ofilmapp.tools.Cache;
import com.fendator.ofilmapp.tools.SecurePreferences;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Watching behind the subscription check, buying, the history and the profile.
 */
public class SubscriptionTest extends AppTest {

    /**
     * Signs in and lets MainActivity set the subscription marker, as the app does.
     */
    private static HomeActivity startSignedIn(String phone) {
        signIn(phone);
        return next(start(MainActivity.class), HomeActivity.class);
    }

    @Test
    public void aSubscriberWatchesTheMovieAndTheTappedEpisode() {
        startSignedIn("09123330001");
        Cache.set(MovieActivity.PARAM_ID, 5L);
        MovieActivity series = start(MovieActivity.class);
        assertEquals("تماشا", text(series, R.id.view_btn));
        series.findViewById(R.id.view_btn).performClick();
        VideoActivity video = next(series, VideoActivity.class);
        SimpleExoPlayerView player = video.findViewById(R.id.idExoPlayerVIew);
        assertEquals(backend.getUrl() + "/media/511.mp4", player.getPlayer().getMediaSource().getUri().toString());
        assertEquals(View.INVISIBLE, video.findViewById(R.id.loading).getVisibility());

        list(series, R.id.episode_rv).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image).performClick();
        video = next(series, VideoActivity.class);
        player = video.findViewById(R.id.idExoPlayerVIew);
        assertEquals(backend.getUrl() + "/media/513.mp4", player.getPlayer().getMediaSource().getUri().toString());
    }

    @Test
    public void leavingTheVideoScreenReleasesThePlayer() {
        Cache.set(VideoActivity.PARAM_CONTENT_ID, 101L);
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class).setup();
        settle();
        SimpleExoPlayer player = ((SimpleExoPlayerView) video.get().findViewById(R.id.idExoPlayerVIew)).getPlayer();
        video.pause().stop().destroy();
        assertNull(player.getMediaSource());

        synchronized (backend) {
            // The stand-in answers only once the screen has gone.
            video = Robolectric.buildActivity(VideoActivity.class).setup().pause().stop().destroy();
        }
        settle();
        assertNull(((SimpleExoPlayerView) video.get().findViewById(R.id.idExoPlayerVIew)).getPlayer());
    }

    @Test
    public void withNoSubscriptionWatchingOpensTheSubscriptionPlans() {
        Cache.set(MovieActivity.PARAM_ID, 5L);
        MovieActivity series = start(MovieActivity.class);
        assertEquals("خرید اشتراک و تماشا", text(series, R.id.view_btn));
        series.findViewById(R.id.view_btn).performClick();
        assertEquals(Sub1Activity.class.getName(), shadowOf(series).getNextStartedActivity().getComponent().getClassName());
        list(series, R.id.episode_rv).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        assertNull(shadowOf(series).getNextStartedActivity());
    }

    @Test
    public void aPlanIsChargedAndPayOpensTheInvoice() {
        signIn("09123330002");
        Sub1Activity plans = start(Sub1Activity.class);
        RecyclerView list = list(plans, R.id.subscription_rv);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("121500 تومان", itemText(list, 1, R.id.discountedPrice));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sub_plan_card).performClick();
        Sub2Activity invoice = next(plans, Sub2Activity.class);
        assertEquals("سه ماهه", text(invoice, R.id.subTitle));
        assertEquals("135000 تومان", text(invoice, R.id.subPrice));
        assertEquals("13500 تومان", text(invoice, R.id.subDiscount));
        assertEquals("10935 تومان", text(invoice, R.id.subVat));
        assertEquals("132435 تومان / پرداخت", text(invoice, R.id.doPay));
        invoice.findViewById(R.id.doPay).performClick();
        Intent browser = shadowOf(invoice).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith(backend.getUrl() + "/pay/"));
    }

    @Test
    public void theDiscountedPriceIsTruncated() {
        SubscriptionAdapter adapter = new SubscriptionAdapter(RuntimeEnvironment.getApplication(),
                Collections.singletonList(new Subscription(1L, 1, "ماهانه", 9999, 15, 30, true)));
        SubscriptionAdapter.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("8499 تومان", holder.getDiscountedPrice().getText().toString());
        assertEquals("15٪ تخفیف", holder.getDiscountPercent().getText().toString());
    }

    @Test
    public void theHistoryListsPaidInvoices() {
        String phone = "09123330003";
        signIn(phone);
        post("charge", "id=1&platform=ANDROID&username=" + phone);
        String unpaid = post("charge", "id=3&platform=ANDROID&username=" + phone);
        backend.markPaid(Integer.parseInt(unpaid.replaceAll(".*/pay/(\\d+).*", "$1")));
        SubHistoryActivity history = start(SubHistoryActivity.class);
        RecyclerView list = list(history, R.id.sub_history_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("یک ساله", itemText(list, 0, R.id.title));
        assertEquals("مبلغ: 392400", itemText(list, 0, R.id.amount));
        assertEquals("مدت اشتراک: 365", itemText(list, 0, R.id.subDays));
    }

    @Test
    public void theProfileShowsTheUserOpensItsPagesAndExitForgetsTheUser() {
        HomeActivity home = startSignedIn("09123330004");
        home.findViewById(R.id.profileBtn).performClick();
        ProfileActivity profile = next(home, ProfileActivity.class);
        assertEquals("09123330004", text(profile, R.id.username));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.activeSub).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.inactiveSub).getVisibility());

        String[] labels = {"سوابق خرید", "سوالات متداول", "تماس با ما", "درباره ما", "اشتراک ندارید؛ خرید اشتراک"};
        Class<?>[] pages = {SubHistoryActivity.class, FaqActivity.class, ContactActivity.class, AboutActivity.class, Sub1Activity.class};
        for (int i = 0; i < labels.length; i++) {
            tapText(profile, labels[i]);
            next(profile, pages[i].asSubclass(android.app.Activity.class));
        }
        tapText(profile, "خروج");
        assertNull(SecurePreferences.get(profile, "USERNAME"));
        assertTrue(profile.isFinishing());

        Cache.remove("SUB_EXPIRE_DATE");
        profile = start(ProfileActivity.class);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.inactiveSub).getVisibility());
        assertFalse(profile.findViewById(R.id.activeSub).isShown());
    }
}
