// Stand-in for the PageIndicatorView library (com.rd), which no registry serves: one dot per page
// of a ViewPager, the current page's dot filled in a strong colour and the others lighter.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private static final int SELECTED_COLOR = 0xFF555555;
    private static final int UNSELECTED_COLOR = 0x55555555;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private final ViewPager.OnPageChangeListener pageListener =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    update(position);
                }
            };
    private ViewPager viewPager;
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * The library reads its own layout attributes for dot radius and colours; this stub passes
     * attrs only to View and fixes the radius at 4dp and the gap at 8dp.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 8 * density;
    }

    /** Shows the pager's pages and follows its page changes from now on. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
        }
        update(pager == null ? 0 : pager.getCurrentItem());
    }

    private void update(int position) {
        final PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        final int newCount = adapter == null ? 0 : adapter.getCount();
        selection = position;
        if (newCount != count) {
            count = newCount;
            requestLayout();
        }
        invalidate();
    }

    private float contentWidth() {
        return count == 0 ? 0 : count * 2 * radius + (count - 1) * gap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = (int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight();
        final int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        final float startX = getPaddingLeft() + (innerWidth - contentWidth()) / 2 + radius;
        final float centerY = getPaddingTop() + innerHeight / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? SELECTED_COLOR : UNSELECTED_COLOR);
            canvas.drawCircle(startX + i * (2 * radius + gap), centerY, radius, paint);
        }
    }
}
