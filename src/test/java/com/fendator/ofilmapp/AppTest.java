/*
 * Base class for the app's Robolectric tests. It starts one Backend HTTP server per class loader,
 * points the app at it through the ofilm.server system property, and empties Cache's private
 * static map before each test. Its helpers start activities, wait for background work with
 * settle(), follow the activity a screen started, find and tap views by text, type into fields,
 * read snackbars, and lay out RecyclerViews so their holders exist. Replies arrive on other
 * threads, so helpers that read results call settle() first.
 */
package com.fendator.ofilmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendator.ofilmapp.tools.Cache;
import com.fendator.ofilmapp.tools.SecurePreferences;

import backend.Backend;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app's screens under Robolectric against the backend stand-in, which starts once per
 * sandbox before any app class reads Constant.SERVER.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so one server and its data persist across every test in the sandbox.
     */
    protected static final Backend backend = startBackend();

    private static Backend startBackend() {
        try {
            // Port 0 lets the system choose a free port, which getUrl then reports.
            Backend started = new Backend(0);
            System.setProperty("ofilm.server", started.getUrl());
            return started;
        } catch (Exception e) {
            // A startup failure becomes an unchecked error, which fails initialisation of the test
            // class.
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void clearCache() throws Exception {
        // Reads the private static map named cache by reflection. Clearing it removes parameters
        // and stored responses left by an earlier test, such as a MovieActivity id.
        Field field = Cache.class.getDeclaredField("cache");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }

    /**
     * Lets the stand-in answer and the main looper deliver, for about a second.
     */
    protected static void settle() {
        // Runs 40 rounds, each a 15 ms real sleep followed by 50 ms of simulated main-looper time.
        // The sleep lets Backend threads answer, and idleFor runs the main-thread callbacks that
        // are now due. That is about 600 ms of real time per call.
        for (int i = 0; i < 40; i++) {
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and becoming visible before the
        // wait.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * The screen that this one opened (waiting for it), checked to be of the given type and started.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started screen is returned only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Polls for up to 20 further settle rounds, which is roughly 12 seconds of real sleep,
        // before giving up.
        for (int i = 0; intent == null && i < 20; i++) {
            settle();
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing opened from " + from.getClass().getSimpleName(), intent);
        // Compares class names, so a wrong screen fails with both names shown.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric only records the intent, so a new activity is built from it here.
        return start(type, intent);
    }

    /**
     * Makes the user on the stand-in with the code it "sent", and saves what the app saves on
     * sign-in.
     */
    protected static void signIn(String phone) {
        post("loginOrRegister", "phone=" + phone);
        String answer = post("verifyLoginOrRegister", "phone=" + phone + "&code=" + backend.codeFor(phone));
        // The greedy leading .* makes this keep the last "id" number in the answer; for example,
        // {"user":{"id":42}} gives 42. If nothing matches, the whole answer comes back unchanged.
        String id = answer.replaceAll(".*\"id\":(\\d+).*", "$1");
        SecurePreferences.put(RuntimeEnvironment.getApplication(), "USERNAME", phone);
        SecurePreferences.put(RuntimeEnvironment.getApplication(), "USER_ID", id);
    }

    protected static String post(String service, String form) {
        try {
            // The service name goes in the query string. setDoOutput makes the request a POST that
            // carries the form as its body.
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.getUrl() + "/api/service2.jsp?service=" + service).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            // The \A delimiter makes next() return the whole body as one token; an empty body
            // yields "".
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps the first view, in layout order, whose text is the given one.
     */
    protected static void tapText(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view reads " + text, view);
        view.performClick();
    }

    protected static View[] allWithText(Activity activity, String text) {
        List<View> found = new ArrayList<>();
        withText(activity.getWindow().getDecorView(), text, found);
        return found.toArray(new View[0]);
    }

    private static void withText(View view, String text, List<View> found) {
        // A depth-first walk that checks a parent before its children. Only an exact whole-text
        // match counts. Buttons are TextViews, so they match too.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                withText(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /**
     * The same walk as above, but it stops at the first hit.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String snackbar(Activity activity) {
        settle();
        // Reads the Material snackbar's text view from this activity's views.
        return text(activity, com.google.android.material.R.id.snackbar_text);
    }

    protected static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Under Robolectric the list is not laid out on its own. Measuring it to 480 by 2000 and
        // laying it out creates holders for the positions that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    protected static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions that were not laid out, so
        // only items within the 2000-pixel area can be tapped.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    protected static String itemText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
