/*
 * Draws one circle per ViewPager page in a horizontally centred row, filling the current page's
 * circle and outlining the rest. setViewPager registers this view as the pager's page-change
 * listener, so onPageSelected updates currentPage and redraws. Each pager event is also passed on
 * to the listener given through setOnPageChangeListener. setCurrentItem moves the pager as well,
 * so setViewPager must be called before it.
 */
package com.example.weather.irimoweather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot a pager page in a centred row, the current page's dot filled and the others outlined.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * The outside listener that receives every pager event after this view has handled it; it may
     * be null.
     */
    private ViewPager.OnPageChangeListener listener;
    /**
     * Index of the filled circle: read from the pager in setViewPager, then changed by selection
     * or setCurrentItem.
     */
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
    }

    @Override
    public void setViewPager(ViewPager view) {
        viewPager = view;
        // This replaces any listener already on the pager, so other code must listen through
        // setOnPageChangeListener instead.
        viewPager.setOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // viewPager is null until setViewPager has run.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null)
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null)
            listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null)
            listener.onPageScrollStateChanged(state);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a pager or adapter there is no page count, so nothing is drawn.
        if (viewPager == null || viewPager.getAdapter() == null)
            return;
        int count = viewPager.getAdapter().getCount();
        // The radius is a quarter of the height, so each circle spans half of it, and centres are
        // three radii apart. For example, height 20, width 100 and 3 pages give radius 5, gap 15
        // and left (100 − 30) / 2 = 35, with centres at 35, 50 and 65.
        float radius = getHeight() / 4f;
        float gap = radius * 3;
        float left = (getWidth() - gap * (count - 1)) / 2;
        for (int i = 0; i < count; i++)
            canvas.drawCircle(left + i * gap, getHeight() / 2f, radius, i == currentPage ? fillPaint : strokePaint);
    }
}
