/*
 * Once setViewPager registers this view as a page-change listener, it reads the page count from
 * the pager's adapter and redraws whenever onPageSelected changes the current page. Measuring and
 * drawing use the same spacing: each circle is one diameter wide with a gap of one radius, so the
 * row spans radius*3*count - radius.
 */
package com.jalrolix.introduction;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.jalrolix.voffice.flc.R;

/**
 * A row of circles under a pager, one a page; the current page's circle is filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager pager;
    private int current;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = getResources().getDimension(R.dimen.stpi_default_indicator_radius);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setColor(getResources().getColor(R.color.stpi_default_circle_color));
        fill.setColor(getResources().getColor(R.color.stpi_default_circle_color));
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Reads the pager's current page now, because onPageSelected only reports later changes.
        current = viewPager.getCurrentItem();
        invalidate();
    }

    private int count() {
        // With no pager or no adapter the count is 0, so no circles are drawn.
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = count();
        // Example: radius 4 and 5 pages ask for 4*3*5-4 = 56 pixels of width and 4*2+2 = 10 of
        // height.
        setMeasuredDimension(resolveSize((int) (radius * 3 * count - radius), widthMeasureSpec),
                resolveSize((int) (radius * 2 + 2), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        // Centers the row, then steps to the first circle's center: with width 100, radius 4 and 5
        // pages, left = (100-60+4)/2+4 = 26, so the centers fall at 26, 38, 50, 62 and 74.
        float left = (getWidth() - radius * 3 * count + radius) / 2 + radius, y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * radius * 3, y, radius, i == current ? fill : stroke);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
