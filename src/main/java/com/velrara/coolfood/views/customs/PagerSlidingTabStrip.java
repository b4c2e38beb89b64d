/*
 * Keeps a horizontally scrolling row of text tabs in step with a ViewPager. setViewPager must come
 * first: it registers a PageListener and builds one TextView per adapter page inside
 * tabsContainer. PageListener writes currentPosition and currentPositionOffset on every scroll
 * frame, and onDraw reads them to slide the indicator between two tabs. It writes selectedPosition
 * on a page change, and updateTabStyles reads that to colour the selected title. Every pager
 * callback is then passed on to the optional delegatePageListener.
 */
package com.velrara.coolfood.views.customs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrara.coolfood.util.DensityUtils;

/**
 * A row of tabs, one per page of a ViewPager, titled by the pager adapter's page titles. The
 * selected tab's text takes the selected colour and an indicator line under the tabs follows the
 * pager as it scrolls. A tab tap moves the pager to that page (TabClickListener).
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Null until setViewPager; notifyDataSetChanged and the idle-state handler read it without a
     * null check, so both need it set.
     */
    ViewPager viewPager;
    /**
     * Optional; it gets each pager callback only after the strip has updated itself.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;

    private LinearLayout tabsContainer;
    private int tabCount;
    /**
     * Index of the page at the left of the current scroll, as reported by onPageScrolled; the
     * indicator is drawn from this tab.
     */
    private int currentPosition = 0;
    /**
     * Fraction from 0 to 1 of the way from currentPosition to the next page; 0 when the pager is
     * at rest.
     */
    private float currentPositionOffset = 0f;
    /**
     * Page whose title gets textSelColor; it changes only on onPageSelected or a rebuild, so
     * mid-swipe it can differ from currentPosition.
     */
    private int selectedPosition = 0;

    /**
     * 0 means each tab wraps its content; see setTabWidth.
     */
    private int tabWidth = 0;
    private int tabPadding;
    private int indicatorPadding = 0;
    private int indicatorHeight;
    private int textSize;
    private int textColor = 0xFF666666;
    private int textSelColor = Color.BLACK;

    private Paint indicatorPaint;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFillViewport stretches tabsContainer to the strip's width when the tabs are narrower.
        // A ViewGroup skips onDraw by default, and setWillNotDraw(false) is needed because the
        // indicator is painted there.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Defaults are dp converted to px once, so all sizes held from here on, and taken by the
        // setters, are px.
        tabPadding = DensityUtils.dp2px(context, 16.0F);
        indicatorHeight = DensityUtils.dp2px(context, 2.0F);
        textSize = DensityUtils.dp2px(context, 14.0F);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The pager's adapter must already be set, because notifyDataSetChanged reads its count and
     * titles straight away.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    /**
     * Rebuilds every tab from scratch: the old views are removed so tabs never double up, and
     * position state restarts at the pager's current item with no offset.
     */
    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = viewPager.getAdapter().getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            // Each tab's listener is given the strip and the index the tab had when it was built.
            tab.setOnClickListener(new TabClickListener(this, i));
            tabsContainer.addView(tab);
        }
        currentPosition = selectedPosition = viewPager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles();
    }

    /**
     * Reapplies size, padding, text size and colour to every tab, so each setter's change reaches
     * the existing tabs; invalidate redraws the indicator in case tab bounds or textSelColor
     * changed.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = tabWidth > 0
                    ? new LinearLayout.LayoutParams(tabWidth, LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tab.setLayoutParams(lp);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // COMPLEX_UNIT_PX because textSize already holds px; the one-argument setTextSize
            // would read the value as sp.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selectedPosition ? textSelColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until tabs exist; the child-count check also covers a position beyond
        // the current tabs.
        if (isInEditMode() || tabCount == 0 || tabsContainer.getChildCount() <= currentPosition) {
            return;
        }
        final int height = getHeight();

        // The line runs under the current tab, moved towards the next one by the scroll offset.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Both edges are interpolated linearly. With the current tab spanning 0 to 100, the next
        // 100 to 260, and an offset of 0.25, the line spans 25 to 140. The last tab has no next
        // one, so its offset is ignored.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        indicatorPaint.setColor(textSelColor);
        // The bar sits on the strip's bottom edge, indicatorHeight tall, and is inset by
        // indicatorPadding on each side.
        canvas.drawRect(lineLeft + indicatorPadding, height - indicatorHeight,
                lineRight - indicatorPadding, height, indicatorPaint);
    }

    /**
     * Puts the given tab's left edge, plus offset px, at the strip's left edge.
     * HorizontalScrollView clamps scrollTo to the scrollable range, so tabs near the end stop at
     * the right edge instead.
     */
    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || tabsContainer.getChildCount() <= position) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        scrollTo(newScrollX, 0);
    }

    /**
     * Replaces any earlier delegate; only one is kept.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Width of every tab in px; 0 lets each tab wrap its title.
     */
    public void setTabWidth(int tabWidthPx) {
        this.tabWidth = tabWidthPx;
        updateTabStyles();
    }

    /**
     * Inset of the indicator line from each side of its tab, in px.
     */
    public void setIndicatorPadding(int paddingPx) {
        this.indicatorPadding = paddingPx;
        invalidate();
    }

    /**
     * Tab text size in px.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        updateTabStyles();
    }

    public void setTextSelColor(int color) {
        this.textSelColor = color;
        updateTabStyles();
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Scrolls the strip by the same fraction of the current tab's width as the pager has
            // moved: an offset of 0.5 on a 200 px tab scrolls 100 px past that tab's left edge.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (tabsContainer.getChildCount() > position) {
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only the title colour follows selection; the indicator position follows the scroll
            // callbacks.
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // At rest the offset is cleared and the strip snaps to the settled page's tab, so the
            // indicator ends exactly under one tab.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = viewPager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
