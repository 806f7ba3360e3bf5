/*
 * Lists the free videos by title and starts the player for the tapped one. Each google_movie_card
 * holds only a title TextView. On bind, the title is set and a click listener is attached. The
 * listener stores the item's URL in Cache under GoogleVideoPlayerActivity.PARAM_URL and then
 * starts that activity. No image is loaded for these cards.
 */
package com.fendator.ofilmapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.activity.GoogleVideoPlayerActivity;
import com.fendator.ofilmapp.model.GoogleMovie;
import com.fendator.ofilmapp.tools.Cache;

import java.util.LinkedList;
import java.util.List;

/**
 * Shows the built-in free videos by title. Tapping one opens GoogleVideoPlayerActivity on its URL.
 */
public class GoogleMovieAdapter extends RecyclerView.Adapter<GoogleMovieAdapter.ViewHolder> {
    /**
     * Copy of the constructor's list; positions from RecyclerView index into it.
     */
    private List<GoogleMovie> localDataSet;
    /**
     * Needed to start the player from the click listener.
     */
    private Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;

        public ViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
        }

        public TextView getTitle() {
            return title;
        }
    }

    public GoogleMovieAdapter(Context context, List<GoogleMovie> items) {
        // A null list throws here.
        localDataSet = new LinkedList<GoogleMovie>(items);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.google_movie_card, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Final so the click listener can read its URL when tapped.
        final GoogleMovie item = localDataSet.get(position);

        viewHolder.getTitle().setText(item.getTitle());

        // Set again on every bind, so a recycled card plays the video it now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL reaches the player through Cache, written before the activity starts.
                Cache.set(GoogleVideoPlayerActivity.PARAM_URL, item.getUrl());
                context.startActivity(new Intent(context, GoogleVideoPlayerActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return localDataSet.size();
    }
}
