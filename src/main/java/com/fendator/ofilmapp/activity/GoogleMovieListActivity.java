/*
 * Lists the videos of one category from a catalog that is built in code rather than fetched. The
 * caller stores a category key and a title in Cache under PARAM_CATEGORY and PARAM_TITLE before
 * starting this screen; onCreate reads both, shows the title, and hands the matching list to
 * GoogleMovieAdapter in a single-column vertical recycler. It extends AppCompatActivity directly,
 * so none of BaseActivity's ViewPump wrapping, back button or popup handling applies here.
 */
package com.fendator.ofilmapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.adapter.GoogleMovieAdapter;
import com.fendator.ofilmapp.model.GoogleMovie;
import com.fendator.ofilmapp.tools.Cache;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GoogleMovieListActivity extends AppCompatActivity {

    /**
     * Every video URL is OFILM, the category folder, a slash, the display title and MP4; for
     * example "Audi A8 check" under Driver becomes OFILM + "Driver/Audi A8 check.mp4". The title
     * text goes into the path unchanged, spaces included.
     */
    public static final String MP4 = ".mp4";
    public static final String OFILM = "http://img.videoapp.example/gMovie/";

    /**
     * Cache keys shared with whichever screen opens this one; the value under PARAM_CATEGORY has
     * to equal a key of G_MOVIES_MAP.
     */
    public static final String PARAM_CATEGORY = "GoogleMovieListActivity.category";
    public static final String PARAM_TITLE = "GoogleMovieListActivity.title";

    /**
     * A single static map shared by every instance, filled once when the class loads through
     * double-brace initialization, which makes the map and each inner list an anonymous subclass.
     * Only the keys Driver and Entertainment exist, holding 13 and 10 videos.
     */
    public static final Map<String, List<GoogleMovie>> G_MOVIES_MAP = new HashMap<String, List<GoogleMovie>>() {
        {

            // List order is the order of the add calls, which is the order the adapter receives.
            put("Driver", new LinkedList<GoogleMovie>() {
                {
                    add(new GoogleMovie("Antique Havana auto mechanic", OFILM + "Driver/Antique Havana auto mechanic" + MP4));
                    add(new GoogleMovie("At stake an Audi Spyder", OFILM + "Driver/At stake an Audi Spyder" + MP4));
                    add(new GoogleMovie("Audi A8 check", OFILM + "Driver/Audi A8 check" + MP4));
                    add(new GoogleMovie("Bringing life back to old luxury cars", OFILM + "Driver/Bringing life back to old luxury cars" + MP4));
                    add(new GoogleMovie("City One or the new people's car", OFILM + "Driver/City One or the new people's car" + MP4));
                    add(new GoogleMovie("German village uses hydrogen as fuel", OFILM + "Driver/German village uses hydrogen as fuel" + MP4));
                    add(new GoogleMovie("Kia EV6 - A car that satisfies the aspirations of its owner", OFILM + "Driver/Kia EV6 - A car that satisfies the aspirations of its owner" + MP4));
                    add(new GoogleMovie("New Chinese company wants to conquer the world", OFILM + "Driver/New Chinese company wants to conquer the world" + MP4));
                    add(new GoogleMovie("Reasonable Swedish car", OFILM + "Driver/Reasonable Swedish car" + MP4));
                    add(new GoogleMovie("Self-driving bus in Estonia", OFILM + "Driver/Self-driving bus in Estonia" + MP4));
                    add(new GoogleMovie("Surfing the world's smallest car", OFILM + "Driver/Surfing the world's smallest car" + MP4));
                    add(new GoogleMovie("Testing the new Opel Astra", OFILM + "Driver/Testing the new Opel Astra" + MP4));
                    add(new GoogleMovie("Volkswagen and nostalgia", OFILM + "Driver/Volkswagen and nostalgia" + MP4));
                }
            });

            put("Entertainment", new LinkedList<GoogleMovie>() {
                {
                    add(new GoogleMovie("A life to live the amputee soccer player", OFILM + "Entertainment/A life to live the amputee soccer player" + MP4));
                    add(new GoogleMovie("Hobbies from another world broke Guinness records", OFILM + "Entertainment/Hobbies from another world broke Guinness records" + MP4));
                    add(new GoogleMovie("Hobbies from another world Ski lover", OFILM + "Entertainment/Hobbies from another world Ski lover" + MP4));
                    add(new GoogleMovie("Kitesurfing Dancing on the waves", OFILM + "Entertainment/Kitesurfing Dancing on the waves" + MP4));
                    add(new GoogleMovie("kung fu tea", OFILM + "Entertainment/kung fu tea" + MP4));
                    add(new GoogleMovie("My best friend the biggest dogs in the world", OFILM + "Entertainment/My best friend the biggest dogs in the world" + MP4));
                    add(new GoogleMovie("My best friend the crow", OFILM + "Entertainment/My best friend the crow" + MP4));
                    add(new GoogleMovie("Other world hobbies mountain biker", OFILM + "Entertainment/Other world hobbies mountain biker" + MP4));
                    add(new GoogleMovie("Raising children without limits", OFILM + "Entertainment/Raising children without limits" + MP4));
                    add(new GoogleMovie("The Magical Boat Town Giethoorn", OFILM + "Entertainment/The Magical Boat Town Giethoorn" + MP4));
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_movie_list);

        String title = (String) Cache.get(PARAM_TITLE);
        // Both values come back as Object and are cast to String; for a category with no entry,
        // G_MOVIES_MAP.get returns null and that null is what the adapter receives.
        String category = (String) Cache.get(PARAM_CATEGORY);

        TextView categoryTitle = findViewById(R.id.title);
        categoryTitle.setText(title);

        BaseActivity.prepareRecycler(this, R.id.movie_list_rv_1, new GoogleMovieAdapter(this, G_MOVIES_MAP.get(category)), true, 1);
    }
}
