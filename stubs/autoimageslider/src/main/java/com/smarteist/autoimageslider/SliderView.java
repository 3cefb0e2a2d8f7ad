/*
 * Stands in for com.smarteist's autoimageslider library, which no registry here serves. Written
 * from what this app calls, not from the library.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;

/**
 * A ViewPager over a SliderViewAdapter with a row of indicator dots at the bottom. Once
 * startAutoCycle is called it moves to the next page every scroll time while auto cycle is on and
 * the view is attached. Auto cycle direction: 0 forward, 1 backward, 2 back and forth.
 */
public class SliderView extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicators;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderViewAdapter<?> sliderAdapter;
    private DrawController.ClickListener indicatorClickListener;
    private IndicatorAnimations indicatorAnimation;
    private SliderAnimations sliderTransformAnimation;
    private int indicatorSelectedColor = Color.WHITE;
    private int indicatorUnselectedColor = Color.GRAY;
    private int autoCycleDirection;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;
    private boolean cycleStarted;
    private boolean forward = true;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = sliderAdapter == null ? 0 : sliderAdapter.getCount();
            if (autoCycle && count > 1) {
                int current = viewPager.getCurrentItem();
                if (autoCycleDirection == 2 && (current == 0 || current == count - 1)) {
                    forward = current == 0;
                }
                boolean ahead = autoCycleDirection == 2 ? forward : autoCycleDirection != 1;
                viewPager.setCurrentItem((current + (ahead ? 1 : count - 1)) % count, true);
            }
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        addView(indicators, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                colourIndicators();
            }
        });
    }

    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        this.sliderAdapter = sliderAdapter;
        viewPager.setAdapter(sliderAdapter);
        sliderAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                buildIndicators();
            }
        });
        buildIndicators();
    }

    /** One dot per page; a tap on a dot goes to the indicator click listener. */
    private void buildIndicators() {
        indicators.removeAllViews();
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < sliderAdapter.getCount(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            final int position = i;
            dot.setOnClickListener(v -> {
                if (indicatorClickListener != null) indicatorClickListener.onIndicatorClicked(position);
            });
            indicators.addView(dot, params);
        }
        colourIndicators();
    }

    private void colourIndicators() {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            // Dots here are plain square Views coloured through their background, not the round
            // dots that the library's indicator view draws.
            indicators.getChildAt(i).setBackgroundColor(
                    i == viewPager.getCurrentItem() ? indicatorSelectedColor : indicatorUnselectedColor);
        }
    }

    public void setCurrentPagePosition(int position) {
        viewPager.setCurrentItem(position, true);
    }

    public void setOnIndicatorClickListener(DrawController.ClickListener indicatorClickListener) {
        this.indicatorClickListener = indicatorClickListener;
    }

    public void setIndicatorAnimation(IndicatorAnimations indicatorAnimation) {
        // Only stored, and nothing here reads it. The library's SliderView passes this value to
        // its indicator view to set how the selected dot animates.
        this.indicatorAnimation = indicatorAnimation;
    }

    public void setSliderTransformAnimation(SliderAnimations sliderTransformAnimation) {
        // Only stored here. The library's SliderView turns this value into a page transformer on
        // its pager, so pages here always use the ViewPager's default slide.
        this.sliderTransformAnimation = sliderTransformAnimation;
    }

    public void setIndicatorSelectedColor(int indicatorSelectedColor) {
        this.indicatorSelectedColor = indicatorSelectedColor;
        colourIndicators();
    }

    public void setIndicatorUnselectedColor(int indicatorUnselectedColor) {
        this.indicatorUnselectedColor = indicatorUnselectedColor;
        colourIndicators();
    }

    public void setAutoCycleDirection(int autoCycleDirection) {
        this.autoCycleDirection = autoCycleDirection;
    }

    public void setScrollTimeInSec(int scrollTimeInSec) {
        this.scrollTimeInSec = scrollTimeInSec;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public void startAutoCycle() {
        cycleStarted = true;
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycleStarted) startAutoCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }
}
