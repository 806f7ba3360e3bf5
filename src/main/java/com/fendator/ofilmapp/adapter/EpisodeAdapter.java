/*
 * Binds a list of Episode items to RecyclerView cards inflated from episode_card, showing each
 * title and, when one is given, an image loaded with Picasso. A click handler on the image is
 * added only when the cache holds a subscription expiry or the operator is "mci" or "mtn". On
 * click, the episode's media id is written to Cache under "VideoActivity.contentId" and
 * VideoActivity is started, so that cache key is how the id reaches the next screen.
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
import com.fendator.ofilmapp.activity.VideoActivity;
import com.fendator.ofilmapp.model.Episode;
import com.fendator.ofilmapp.tools.Cache;
import com.fendator.ofilmapp.tools.Util;

import java.util.LinkedList;
import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.ViewHolder> {
    private List<Episode> localDataSet;
    private Context context;
    private String operator;
    /**
     * Looks up the title and image views once per inflated card, so binding a recycled card does
     * not repeat findViewById.
     */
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

    public EpisodeAdapter(Context context, List<Episode> items, String operator) {
        // Copies the items into the adapter's own LinkedList, so changes made later to the
        // caller's list are not seen here; a null list throws NullPointerException from the
        // LinkedList constructor.
        localDataSet = new LinkedList<Episode>(items);
        this.context = context;
        // A null operator is stored as "", so the equals checks during binding never throw, and ""
        // matches neither "mci" nor "mtn".
        this.operator = operator==null?"":operator;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.episode_card, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        Episode item = localDataSet.get(position);

        viewHolder.getTitle().setText(item.getTitle());

        // When Util.isEmpty reports the image as empty, no load is started.
        if(!Util.isEmpty(item.getImage()))
            Picasso.with(context).load(item.getImage()).into(viewHolder.image);

        // Passes if any value is cached under "SUB_EXPIRE_DATE", or if the operator is exactly
        // "mci" or "mtn" (case-sensitive); otherwise this bind sets no listener.
        if(Cache.get("SUB_EXPIRE_DATE")!=null || operator.equals("mci") || operator.equals("mtn"))
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id travels through Cache rather than as an Intent extra, so it is
                    // written before the activity starts.
                    Cache.set("VideoActivity.contentId", item.getFkContentMediaId());
                    context.startActivity(new Intent(context, VideoActivity.class));
                }
            });
    }

    @Override
    public int getItemCount() {
        // The size of the copied list; an empty list gives zero cards.
        return localDataSet.size();
    }
}
