/*
 * Shows movie cards with poster and title, and opens the details screen of the tapped one. The
 * constructor copies the list. Binding sets the title, loads the poster with Picasso when its URL
 * is non-empty, and sets a click listener. The listener puts the movie id into Cache under
 * MovieActivity.PARAM_ID and starts MovieActivity. BrowseTest taps position 2 of a movie list and
 * then expects id 3 under that key.
 */
package com.fendator.ofilmapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.activity.MovieActivity;
import com.fendator.ofilmapp.model.Movie;
import com.fendator.ofilmapp.tools.Cache;
import com.fendator.ofilmapp.tools.Util;

import java.util.LinkedList;
import java.util.List;

/**
 * Shows movie posters with their titles. Tapping a card opens MovieActivity for that movie.
 */
public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.ViewHolder> {
    /**
     * Copy of the constructor's list; both binding and the item count read it.
     */
    private List<Movie> localDataSet;
    /**
     * Used for Picasso and to start MovieActivity.
     */
    private Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final ImageView image;

        public ViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            image = view.findViewById(R.id.image);
        }

        public TextView getTitle() {
            return title;
        }

        public ImageView getImage() {
            return image;
        }
    }

    public MovieAdapter(Context context, List<Movie> items) {
        localDataSet = new LinkedList<Movie>(items);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.movie_card, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Final so the click listener can capture its id.
        final Movie item = localDataSet.get(position);

        viewHolder.getTitle().setText(item.getTitle());

        // With no poster URL, Picasso is not called at all.
        if (!Util.isEmpty(item.getImageUrl()))
            Picasso.with(context).load(item.getImageUrl()).into(viewHolder.getImage());

        // Replaced on each bind, so a recycled card opens the movie it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id reaches MovieActivity through Cache, written before the activity starts.
                Cache.set(MovieActivity.PARAM_ID, item.getId());
                context.startActivity(new Intent(context, MovieActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return localDataSet.size();
    }
}
