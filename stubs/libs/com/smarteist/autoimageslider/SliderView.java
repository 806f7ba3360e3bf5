package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * Stand-in for the auto image slider library's view (not served by any registry). It shows one
 * page of its adapter at a time and, with auto-cycle on, moves on every scroll-time seconds:
 * direction 1 steps back, any other steps forward, wrapping around at either end. The indicator
 * and transform settings are kept but not drawn.
 */
public class SliderView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderViewAdapter adapter;
    private int position;
    private int autoCycleDirection;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;
    private int indicatorSelectedColor;
    private int indicatorUnselectedColor;
    private IndicatorAnimationType indicatorAnimation;
    private SliderAnimations transformAnimation;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                int count = adapter.getCount();
                position = (autoCycleDirection == 1) ? (position + count - 1) % count : (position + 1) % count;
                showPage();
            }
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        adapter.setSliderView(this);
        position = 0;
        showPage();
    }

    @SuppressWarnings("unchecked")
    void showPage() {
        // Each call builds a fresh holder from the adapter and shows that one page by itself, so
        // pages change only through code or auto-cycle, unlike the library, whose slider the user
        // can also swipe by hand.
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0)
            return;
        position = position % adapter.getCount();
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, position);
        addView(holder.itemView);
    }

    public void setIndicatorAnimation(IndicatorAnimationType indicatorAnimation) {
        this.indicatorAnimation = indicatorAnimation;
    }

    public void setSliderTransformAnimation(SliderAnimations transformAnimation) {
        this.transformAnimation = transformAnimation;
    }

    public void setAutoCycleDirection(int autoCycleDirection) {
        this.autoCycleDirection = autoCycleDirection;
    }

    public void setIndicatorSelectedColor(int color) {
        indicatorSelectedColor = color;
    }

    public void setIndicatorUnselectedColor(int color) {
        indicatorUnselectedColor = color;
    }

    public void setScrollTimeInSec(int scrollTimeInSec) {
        this.scrollTimeInSec = scrollTimeInSec;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle)
            handler.removeCallbacks(cycle);
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        if (autoCycle)
            handler.postDelayed(cycle, scrollTimeInSec * 1000L);
    }
}
