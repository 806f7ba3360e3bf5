/*
 * Lists categories in a RecyclerView and opens the movie list of the tapped one. Binding fills a
 * category_card with the title and, if present, the image. It then attaches a click listener that
 * writes the category id and title into Cache under MovieListActivity's parameter keys and starts
 * that activity. Screens pass data through the shared Cache rather than Intent extras, so the
 * writes must happen before startActivity.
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
import com.fendator.ofilmapp.activity.MovieListActivity;
import com.fendator.ofilmapp.model.Category;
import com.fendator.ofilmapp.tools.Cache;
import com.fendator.ofilmapp.tools.Util;

import java.util.LinkedList;
import java.util.List;

/**
 * Shows categories. Tapping a card opens MovieListActivity for that category.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    /**
     * Copy of the constructor's list; RecyclerView positions index into it.
     */
    private List<Category> localDataSet;
    /**
     * Used for Picasso loads and for startActivity in the click listener.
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

    public CategoryAdapter(Context context, List<Category> items) {
        localDataSet = new LinkedList<Category>(items);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.category_card, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Final so that the anonymous click listener can capture it.
        final Category item = localDataSet.get(position);

        viewHolder.getTitle().setText(item.getTitle());

        if (!Util.isEmpty(item.getImageUrl()))
            Picasso.with(context).load(item.getImageUrl()).into(viewHolder.getImage());

        // A new listener is set on every bind. When a holder is recycled, this replaces the
        // listener of the card's previous item, so a tap always opens the category now shown.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both keys are written before MovieListActivity starts and reads them.
                Cache.set(MovieListActivity.PARAM_CATEGORY, item.getId());
                Cache.set(MovieListActivity.PARAM_TITLE, item.getTitle());
                context.startActivity(new Intent(context, MovieListActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return localDataSet.size();
    }
}
