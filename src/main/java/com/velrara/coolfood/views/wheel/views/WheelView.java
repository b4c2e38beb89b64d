/*
 * Draws an adapter's row views itself rather than holding them as children: they are inflated
 * against a detached FrameLayout, measured and laid out here, and drawn by onDraw through a
 * translated canvas. Position is two values, currentItem and scrollingOffset. Touch moves feed
 * doScroll directly, a fling feeds it from a Scroller through AnimationStep, and on release
 * justify animates scrollingOffset back to 0. Listeners hear of every currentItem change as it
 * happens during a scroll, and of a scroll's start and end.
 */
package com.velrara.coolfood.views.wheel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.velrara.coolfood.views.wheel.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel picker: the adapter's rows stacked one above the other, the current item in the
 * middle between two lines, visibleItems rows high. Dragging or flinging moves the rows; when the
 * wheel stops it settles on the row nearest the middle, which becomes the current item.
 */
public class WheelView extends View {
    /**
     * Milliseconds for the settle animation started by justify.
     */
    private static final int SCROLLING_DURATION = 400;
    /**
     * Offsets of at most this many px count as settled: justify skips the animation, and
     * AnimationStep stops.
     */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;

    private int currentItem = 0;
    private int visibleItems = 5;
    /**
     * Height of the tallest row in px; 0 means not yet measured, which getItemHeight treats as a
     * request to lay out.
     */
    private int itemHeight = 0;

    private AbstractWheelAdapter viewAdapter;
    /**
     * Passed to the adapter when inflating so rows get layout params; it is never attached or
     * shown.
     */
    private FrameLayout itemsParent;
    /**
     * One view per adapter row, in index order, all built at once by setViewAdapter.
     */
    private final List<View> items = new ArrayList<>();

    /** Pixels the rows are moved down from the rest position of currentItem. */
    private int scrollingOffset;
    /**
     * True from the first move or fling until finishScrolling, so start and finish are each
     * reported once per scroll.
     */
    private boolean isScrollingPerformed;
    /**
     * True while the Scroller runs the settle animation rather than a fling; AnimationStep uses it
     * to choose finishing over another justify.
     */
    private boolean justifying;
    /**
     * Scroller Y at the previous animation step; each step scrolls by the change, so it is reset
     * to 0 whenever a new Scroller run starts at 0.
     */
    private int lastScrollY;
    /**
     * Y of the last touch event that scrolled; each move scrolls by the difference since then.
     */
    private float lastTouchedY;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * The same Runnable is posted every time, so removeCallbacks can cancel a pending step.
     */
    private final Runnable animationStep = new AnimationStep();
    private Paint linePaint;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new FlingListener());
        gestureDetector.setIsLongpressEnabled(false);
        itemsParent = new FrameLayout(context);
        linePaint = new Paint();
        linePaint.setColor(0xFFDDDDDD);
        // At least 1 px; one dp on denser screens.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    /**
     * Changes only the height onMeasure asks for when not given an exact one.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    /**
     * Builds every row view for the adapter up front; resetting itemHeight to 0 forces a new
     * measure. currentItem is left unchanged.
     */
    public void setViewAdapter(AbstractWheelAdapter adapter) {
        viewAdapter = adapter;
        items.clear();
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                View item = adapter.getItemView(i, null, itemsParent);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        itemHeight = 0;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index (kept within the adapter's rows) the current item at once.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range values are clamped: 12 with 10 rows becomes 9. The offset is reset so that
        // row shows centred at once, with no animation.
        index = Math.max(0, Math.min(index, count - 1));
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Listeners are told only of a real change, and only after currentItem is updated, so
     * getCurrentItem inside onChanged gives the new value.
     */
    private void changeCurrentItem(int index) {
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    // Layout of the rows

    /**
     * Measures every row for the given width; itemHeight is the tallest row.
     */
    private void measureItems(int width) {
        int maxHeight = 0;
        for (View item : items) {
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            int widthSpec;
            int heightSpec;
            // A fixed width in the row's params wins; MATCH_PARENT takes the whole width when it
            // is known; anything else may be at most that width, or unbounded when width is 0.
            if (lp != null && lp.width >= 0) {
                widthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            } else if (lp != null && lp.width == ViewGroup.LayoutParams.MATCH_PARENT && width > 0) {
                widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            } else {
                widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            // Rows choose their own height unless it is fixed, so itemHeight follows the content.
            if (lp != null && lp.height >= 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            item.measure(widthSpec, heightSpec);
            maxHeight = Math.max(maxHeight, item.getMeasuredHeight());
        }
        // Every row is drawn in a slot of this height and centred vertically in it by onDraw.
        itemHeight = maxHeight;
    }

    /**
     * Centres every row horizontally in the given width.
     */
    private void layoutItems(int width) {
        measureItems(width);
        for (View item : items) {
            // Rows are laid out at y 0, and their vertical place is set only when onDraw
            // translates the canvas. A row wider than the view gets left 0 and runs off the right
            // edge, where the clip cuts it.
            int left = Math.max(0, (width - item.getMeasuredWidth()) / 2);
            item.layout(left, 0, left + item.getMeasuredWidth(), item.getMeasuredHeight());
        }
    }

    private int getItemHeight() {
        // Lays out lazily on first use, for example when doScroll runs before the first layout;
        // with a width of 0 the rows are measured unbounded.
        if (itemHeight == 0 && !items.isEmpty()) {
            layoutItems(getWidth());
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An UNSPECIFIED width is passed as 0, which measureItems treats as unbounded.
        measureItems(widthMode == MeasureSpec.UNSPECIFIED ? 0 : widthSize);
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = getPaddingLeft() + getPaddingRight();
            for (View item : items) {
                width = Math.max(width, item.getMeasuredWidth() + getPaddingLeft() + getPaddingRight());
            }
            width = Math.max(width, getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }

        int height;
        // The wanted height is visibleItems rows: 5 rows of 40 px with no padding ask for 200 px.
        int desired = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = Math.max(desired, getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the rows are laid out; there are no real children to place.
        layoutItems(right - left);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        // A row whose text changed (e.g. its size) asks for a new layout.
        for (View item : items) {
            if (item.isLayoutRequested()) {
                layoutItems(getWidth());
                break;
            }
        }
        int h = getItemHeight();
        int center = getHeight() / 2;
        // Top of row 0: the current row sits in the middle, moved by scrollingOffset.
        int firstTop = center - h / 2 - currentItem * h + scrollingOffset;

        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        for (int i = 0; i < items.size(); i++) {
            // Worked case: height 200, h 40, currentItem 3, offset 0 give firstTop = 100 − 20 −
            // 120 = −40, so row 3 starts at 80 and fills 80 to 120, between the two lines.
            int rowTop = firstTop + i * h;
            // Rows wholly above or below the view are skipped.
            if (rowTop + h < 0 || rowTop > getHeight()) {
                continue;
            }
            View item = items.get(i);
            canvas.save();
            // A row shorter than h is centred in its slot.
            canvas.translate(item.getLeft(), rowTop + (h - item.getHeight()) / 2);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.restore();

        // The two lines bound the middle slot, where the current row rests.
        canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, linePaint);
        canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, linePaint);
    }

    // Scrolling

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes events even when the view is disabled or empty, so they never go
        // to views behind it.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                // A touch stops any fling or settle in progress, so the finger takes over at the
                // current offset.
                scroller.forceFinished(true);
                removeCallbacks(animationStep);
                break;
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A positive distance (finger moving down) moves the rows down, toward lower
                // indices.
                int distanceY = (int) (event.getY() - lastTouchedY);
                if (distanceY != 0) {
                    startScrolling();
                    doScroll(distanceY);
                    // lastTouchedY changes only when at least a whole px was scrolled, so
                    // sub-pixel moves add up instead of being lost.
                    lastTouchedY = event.getY();
                }
                break;
        }
        // The detector sees every event; a fling it reports starts its own animation, so only a
        // release without a fling settles here.
        boolean flung = gestureDetector.onTouchEvent(event);
        if (!flung && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    /**
     * Moves the rows down by delta pixels (up when negative), at most one row past either end, and
     * makes the row nearest the middle the current item.
     */
    private void doScroll(int delta) {
        int h = getItemHeight();
        int count = getItemsCount();
        if (h <= 0 || count == 0) {
            return;
        }
        // position: how far row 0 has moved up from the middle, in pixels.
        int position = currentItem * h - scrollingOffset - delta;
        int min = -h;
        int max = count * h;
        // Reaching either bound stops the running Scroller, so the next AnimationStep ends the
        // run.
        if (position < min || position > max) {
            position = Math.max(min, Math.min(position, max));
            scroller.forceFinished(true);
        }
        int index = Math.round((float) position / h);
        // Since position may sit one row past either end, round can give −1 or count; this clamp
        // keeps the index valid and leaves the extra distance, up to one row, in scrollingOffset.
        index = Math.max(0, Math.min(index, count - 1));
        scrollingOffset = index * h - position;
        changeCurrentItem(index);
        invalidate();
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Settles the rows on the current item.
     */
    private void justify() {
        // The Scroller runs from 0 to scrollingOffset; each step passes the negated change in Y to
        // doScroll, which shrinks the offset toward 0.
        lastScrollY = 0;
        int offset = scrollingOffset;
        // An offset of 1 px or less is dropped without animation.
        if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
            justifying = true;
            scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
            startAnimation();
        } else {
            finishScrolling();
        }
    }

    /**
     * Zeroes the offset even if it was not exactly reached, and reports the end only once per
     * scroll.
     */
    private void finishScrolling() {
        justifying = false;
        scrollingOffset = 0;
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    private void startAnimation() {
        // Removing first keeps at most one step pending.
        removeCallbacks(animationStep);
        postOnAnimation(animationStep);
    }

    private class AnimationStep implements Runnable {
        @Override
        public void run() {
            // Brings the Scroller to the current time; delta is the movement since the last step,
            // with the sign doScroll expects.
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // Also stops within MIN_DELTA_FOR_SCROLLING of the target, so a run does not linger on
            // its last pixel.
            if (!scroller.isFinished() && Math.abs(currY - scroller.getFinalY()) >= MIN_DELTA_FOR_SCROLLING) {
                postOnAnimation(this);
            } else {
                scroller.forceFinished(true);
                // The end of a fling leads to justify, which settles; the end of the settle leads
                // to finishScrolling, so each fling is followed by one settle run.
                if (justifying) {
                    finishScrolling();
                } else {
                    justify();
                }
            }
        }
    }

    private class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastScrollY = 0;
            justifying = false;
            // Velocity is negated, so a downward fling (positive velocityY) makes Y fall and gives
            // positive deltas that move the rows down. The Y bounds are effectively unlimited,
            // because doScroll does the clamping.
            scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
            startScrolling();
            startAnimation();
            return true;
        }
    }
}
