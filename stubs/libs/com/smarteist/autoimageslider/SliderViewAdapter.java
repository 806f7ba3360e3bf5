package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the auto image slider library's adapter (not served by any registry): makes and
 * binds the pages that a SliderView shows.
 */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    private SliderView sliderView;

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract int getCount();

    void setSliderView(SliderView sliderView) {
        this.sliderView = sliderView;
    }

    /**
     * Makes the slider showing this adapter bind its current page again.
     */
    public void notifyDataSetChanged() {
        if (sliderView != null)
            sliderView.showPage();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
