/*
 * Feeds SliderItem entries to an auto image slider, where each page shows a title, a description
 * and an image loaded with Glide. Tapping a page stores that item's id in Cache under
 * "MovieActivity.id" and starts MovieActivity. Items can be replaced as a whole, removed by index
 * or appended, and each change calls notifyDataSetChanged so the slider redraws with the new list.
 */
package com.fendator.ofilmapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.fendator.ofilmapp.R;
import com.fendator.ofilmapp.activity.MovieActivity;
import com.fendator.ofilmapp.model.SliderItem;
import com.fendator.ofilmapp.tools.Cache;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapterExample extends
        SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    private Context context;
    /**
     * Starts as an empty list, so getCount returns 0 until items are given.
     */
    private List<SliderItem> mSliderItems = new ArrayList<>();

    public SliderAdapterExample(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later deleteItem and addItem calls change
     * that same list; a null list makes getCount throw.
     */
    public void renewItems(List<SliderItem> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    /**
     * Removes by index; an index outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, so the new item becomes the last page.
     */
    public void addItem(SliderItem sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        final SliderItem sliderItem = mSliderItems.get(position);

        viewHolder.textViewDescription.setText(sliderItem.getDescription());
        viewHolder.textViewTitle.setText(sliderItem.getTitle());
        // Glide.with(view) ties the load to that view, and fitCenter scales the image to fit
        // inside it while keeping its aspect ratio.
        Glide.with(viewHolder.itemView)
                .load(sliderItem.getImageUrl())
                .fitCenter()
                .into(viewHolder.imageViewBackground);

        // A new listener replaces the old one on each bind, so a recycled page always opens the
        // item now bound to it; the id goes through Cache before the activity starts.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cache.set("MovieActivity.id", sliderItem.getId());
                context.startActivity(new Intent(context, MovieActivity.class));
            }
        });
    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        ImageView imageGifContainer;
        TextView textViewDescription;
        TextView textViewTitle;

        /**
         * Looks up the page's child views once, and keeps the root so the click listener can be
         * set on the whole page.
         */
        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            textViewTitle = itemView.findViewById(R.id.tvt_auto_image_slider);
            this.itemView = itemView;
        }
    }

}
