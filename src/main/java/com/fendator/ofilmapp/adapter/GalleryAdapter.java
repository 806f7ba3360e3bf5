/*
 * Shows a content's gallery as a RecyclerView of gallery_card images. The list is copied at
 * construction, each card holds only an ImageView, and binding hands the item's URL to Picasso
 * with the stored context. No text and no click listener are set, so the cards only display.
 */
package com.fendator.ofilmapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.model.Gallery;
import com.fendator.ofilmapp.tools.Util;

import java.util.LinkedList;
import java.util.List;

/**
 * Shows a content's gallery images, with no click handling.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    /**
     * Copy of the constructor's list; its size is the item count.
     */
    private List<Gallery> localDataSet;
    /**
     * Context that Picasso loads with.
     */
    private Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;

        public ViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.image);
        }

        public ImageView getImage() {
            return image;
        }
    }

    public GalleryAdapter(Context context, List<Gallery> items) {
        localDataSet = new LinkedList<Gallery>(items);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.gallery_card, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        Gallery item = localDataSet.get(position);

        // An empty URL leaves the card's image as it was.
        if (!Util.isEmpty(item.getImageUrl()))
            Picasso.with(context).load(item.getImageUrl()).into(viewHolder.getImage());
    }

    @Override
    public int getItemCount() {
        return localDataSet.size();
    }
}
