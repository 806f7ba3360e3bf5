/*
 * Feeds a RecyclerView of cast cards from a list of Cast records. The constructor copies the list.
 * onCreateViewHolder inflates cast_card and keeps its title and image views in a ViewHolder.
 * onBindViewHolder writes the name and, when the record has an image URL, has Picasso load the
 * photo into the card. Cards get no click listener.
 */
package com.fendator.ofilmapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.model.Cast;
import com.fendator.ofilmapp.tools.Util;

import java.util.LinkedList;
import java.util.List;

/**
 * Shows cast cards: photo and name.
 */
public class CastAdapter extends RecyclerView.Adapter<CastAdapter.ViewHolder> {
    /**
     * Private copy of the constructor's list; both the item count and every bind read from it.
     */
    private List<Cast> localDataSet;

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

    public CastAdapter(List<Cast> items) {
        // Because the list is copied, later changes to the caller's list never reach the adapter.
        localDataSet = new LinkedList<Cast>(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cast_card, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        Cast item = localDataSet.get(position);

        viewHolder.getTitle().setText(item.getName());

        // The Picasso request is skipped when Util.isEmpty reports the URL empty.
        if (!Util.isEmpty(item.getImageUrl()))
            Picasso.with(viewHolder.itemView.getContext()).load(item.getImageUrl()).into(viewHolder.getImage());
    }

    @Override
    public int getItemCount() {
        return localDataSet.size();
    }
}
