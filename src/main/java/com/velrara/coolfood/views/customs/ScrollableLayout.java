/*
 * Lets a header, the first child, scroll out of view above the content: onMeasure makes the layout
 * one header taller than its given height and caps the scroll at that header height, so the rest
 * fills the view once the header is hidden. dispatchTouchEvent sees every touch before the
 * children, settles whether a drag is vertical, and scrolls the layout by the finger's movement
 * while the header is partly shown, the ScrollHelper reports isAtTop, or the press landed on the
 * head area. A quick release starts a Scroller fling that computeScroll plays out: upward it
 * scrolls until the header is gone and hands the rest to the ScrollHelper, downward it moves the
 * layout only while isAtTop or the head-area test holds. scrollTo clamps each position and records
 * it in scrollOffset, which the edge checks read.
 */
package com.velrara.coolfood.views.customs;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.velrara.coolfood.util.DensityUtils;

public class ScrollableLayout extends LinearLayout {

    /**
     * True when the last press landed on the header at the scroll of that moment; lets a fling
     * release become a cancel even when fully collapsed.
     */
    private boolean touchOnHeader;
    /**
     * True when the last press landed within the header plus clickHeadExpand; lets drags and
     * downward flings move the layout even when the content is not at its top.
     */
    private boolean canScrollHead;
    /**
     * Extra pixels below the header that still count as head area for canScrollHead.
     */
    private int clickHeadExpand;
    private int headerHeight;
    private float downX;
    private float downY;
    private View headerView;
    /**
     * Scroller Y from the previous computeScroll step; downward flings move by the difference to
     * it rather than to an absolute position.
     */
    private int lastFlingY;
    private float lastTouchY;
    private int maxFlingVelocity;
    /**
     * Header height from the last onMeasure; at this scroll the header is fully hidden.
     */
    private int maxScrollY = 0;
    private int minFlingVelocity;
    private int minScrollY = 0;
    /**
     * UP means the finger moved up, so the fling increases the scroll and hides more header.
     */
    private DIRECTION scrollDirection;
    private ScrollHelper scrollHelper;
    private ScrollListener scrollListener;
    /**
     * Last clamped scroll Y set in scrollTo; isAtMaxScroll and isChildAtTop compare against it.
     */
    private int scrollOffset;
    private Scroller scroller;
    private boolean stickyShown = false;
    private View stickyView;
    private boolean touchBlocked;
    /**
     * True from a press until one axis first passes the touch slop and fixes verticalDrag.
     */
    private boolean touchStart;
    private int touchSlop;
    /**
     * Starts true on each press and turns false if a horizontal move passes the slop first; it
     * keeps its value after the gesture ends.
     */
    private boolean verticalDrag;
    private VelocityTracker velocityTracker;
    private ViewPager viewPager;

    public ScrollableLayout(Context context) {
        super(context);
        init(context);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * On API 14 and up the Scroller's live speed is returned and the arguments are ignored; below
     * that, remaining distance over remaining time.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int computeVelocity(int distance, int duration) {
        if (scroller == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return (int) scroller.getCurrVelocity();
        }
        return distance / duration;
    }

    /**
     * headerHeight is the measured header height, so this asks whether the touch, shifted by the
     * current scroll, lands within the header. E.g. touchY 100 at scroll 50 with a 200 px header
     * gives 150 <= 200, true.
     */
    private void updateTouchOnHeader(int touchY, int headerHeight, int offset) {
        touchOnHeader = touchY + offset <= headerHeight;
    }

    /**
     * Same test as updateTouchOnHeader, but the head area reaches clickHeadExpand pixels further
     * down.
     */
    private void updateCanScrollHead(int touchY, int headerHeight, int offset) {
        if (clickHeadExpand <= 0) {
            canScrollHead = false;
        }
        canScrollHead = (touchY + offset) <= (headerHeight + clickHeadExpand);
    }

    private int subtract(int minuend, int subtrahend) {
        return minuend - subtrahend;
    }

    /**
     * Shared by all constructors; slop and fling limits come from the device's ViewConfiguration,
     * already scaled for its density.
     */
    private void init(Context context) {
        scrollHelper = new ScrollHelper();
        scroller = new Scroller(context);
        ViewConfiguration viewConfig = ViewConfiguration.get(context);
        touchSlop = viewConfig.getScaledTouchSlop();
        minFlingVelocity = viewConfig.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfig.getScaledMaximumFlingVelocity();
    }

    /**
     * Called on each press so velocity reflects only the current gesture; an existing tracker is
     * cleared rather than obtained again.
     */
    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * Lets a move record samples even when no press has created the tracker yet.
     */
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    public boolean isAtMaxScroll() {
        return scrollOffset == maxScrollY;
    }

    public ScrollHelper getScrollHelper() {
        return scrollHelper;
    }

    /**
     * Since verticalDrag outlives the gesture, this reflects the latest gesture together with a
     * fully shown header and isAtTop.
     */
    public boolean isChildAtTop() {
        return (verticalDrag) && (scrollOffset == minScrollY) && (scrollHelper.isAtTop());
    }

    /**
     * The framework calls this while drawing after an invalidate; each call advances the fling
     * started on release.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // This local is the Scroller's position; this.scrollOffset is the clamped layout
            // scroll.
            int scrollOffset = scroller.getCurrY();
            if (scrollDirection == DIRECTION.UP) {
                // Once the header is gone, the remaining distance and time go to
                // scrollHelper.fling and the Scroller stops, so layout and content do not fling
                // together.
                if (isAtMaxScroll()) {
                    int dy = scroller.getFinalY() - scrollOffset;
                    int duration = subtract(scroller.getDuration(), scroller.timePassed());
                    scrollHelper.fling(computeVelocity(dy, duration), dy, duration);
                    scroller.forceFinished(true);
                    return;
                }

                // scrollTo clamps, so an overshoot lands exactly on maxScrollY and a later step
                // hands off.
                scrollTo(0, scrollOffset);

            } else {
                if ((scrollHelper.isAtTop()) || (canScrollHead)) {
                    // Moves by the Scroller's step since the last frame: lastFlingY 300, current
                    // 260 and scroll 120 give scrollTo(0, 80).
                    scrollTo(0, scrollOffset - lastFlingY + getScrollY());
                    if (this.scrollOffset <= minScrollY) {
                        scroller.forceFinished(true);
                        return;
                    }
                }
                // Keeps frames coming so computeScroll runs again even while the layout is not
                // allowed to move.
                invalidate();
            }
            // Recorded in both directions so the next downward step is measured from here.
            lastFlingY = scrollOffset;
        }
    }

    /**
     * Every event reaches this method before the children: the layout scrolls itself on vertical
     * drags, then still passes the event down, except that a fling release goes down as a cancel.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Set when the fling is skipped because the layout is already at that edge
        boolean flingSkipped = false;
        float touchX = event.getX();
        float touchY = event.getY();
        // Distances from the press point, not from the previous event; e.g. a press at (100,100)
        // and now (110,140) give deltaX 10 and deltaY 40.
        int deltaX = (int) Math.abs(touchX - downX);
        int deltaY = (int) Math.abs(touchY - downY);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchBlocked = false;
                touchStart = true;
                verticalDrag = true;
                downX = touchX;
                downY = touchY;
                lastTouchY = touchY;

                // Both tests use the scroll at the moment of the press and stay fixed for the rest
                // of the gesture.
                updateTouchOnHeader((int) touchY, headerHeight, getScrollY());
                updateCanScrollHead((int) touchY, headerHeight, getScrollY());

                resetVelocityTracker();
                velocityTracker.addMovement(event);// 将按下的事件添加到速度追踪器中，用于计算滑动的速度。
                // A press stops any running fling so the finger takes over at once.
                scroller.forceFinished(true);
                break;

            case MotionEvent.ACTION_UP:
                // Only a release after a vertical drag past the touch slop can fling; taps and
                // sideways swipes go on to the children unchanged.
                if (verticalDrag && deltaY > deltaX && deltaY > touchSlop) {
                    // Velocity in px per second, capped at the device maximum; the sign is flipped
                    // so a finger moving up gives a positive value that raises the scroll.
                    velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                    float yVelocity = -velocityTracker.getYVelocity();
                    if (Math.abs(yVelocity) > minFlingVelocity) {
                        scrollDirection = yVelocity > 0 ? DIRECTION.UP : DIRECTION.DOWN;
                        // Nothing to fling when already collapsed and moving up, or at scroll 0
                        // and moving down.
                        if ((scrollDirection == DIRECTION.UP && isAtMaxScroll()) ||
                            (!isAtMaxScroll() && getScrollY() == 0 && scrollDirection
                                == DIRECTION.DOWN)) {
                            flingSkipped = true;
                        } else {
                            // Unbounded limits let the fling run its whole distance; scrollTo does
                            // the clamping and computeScroll the handoff.
                            scroller.fling(0, getScrollY(), 0, (int) yVelocity, 0, 0,
                                -Integer.MAX_VALUE, Integer.MAX_VALUE);
                            scroller.computeScrollOffset();
                            // Matches the Scroller's start Y, so the first downward step is
                            // measured from where the fling began.
                            lastFlingY = getScrollY();
                            invalidate();
                        }
                    }

                    // Deliver the release as a cancel so children do not treat the drag as a click
                    if (!flingSkipped && (touchOnHeader || !isAtMaxScroll())) {
                        int action = event.getAction();
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        boolean result = super.dispatchTouchEvent(event);
                        // The original action is restored after the cancel so the event object is
                        // left as it arrived.
                        event.setAction(action);
                        return result;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // sinA is the sine of the move's angle from vertical, and 0.52 rad is about 30
                // degrees; deltaX 10 and deltaY 40 give an angle near 0.25, so vertical. With no
                // movement both are 0, sinA is NaN and the test fails.
                double sinA =
                    deltaX / (Math.sqrt((deltaX) * (deltaX) + (deltaY) * (deltaY)));
                // A mostly vertical move slides the sticky view out or back in
                if (Math.asin(sinA) < 0.52) {
                    // Finger above the press point slides the sticky view 54 dp down, only once
                    // until a downward move brings it back.
                    if (touchY < downY) {
                        if (!stickyShown && stickyView != null) {
                            stickyShown = true;
                            ObjectAnimator animator =
                                ObjectAnimator.ofFloat(stickyView, "translationY",
                                    new float[] { 0, DensityUtils.dp2px(getContext(), 54) });
                            animator.setDuration(500);
                            animator.start();
                        }
                    } else if (touchY > downY && stickyShown && stickyView != null) {
                        stickyShown = false;
                        ObjectAnimator animator =
                            ObjectAnimator.ofFloat(stickyView, "translationY",
                                new float[] { DensityUtils.dp2px(getContext(), 54), 0 });

                        animator.setDuration(500);
                        animator.start();
                    }
                }

                if (!touchBlocked) {
                    ensureVelocityTracker();
                    velocityTracker.addMovement(event);
                    // Positive when the finger went up, which raises the scroll and hides more
                    // header.
                    float move = this.lastTouchY - touchY;
                    // Direction is settled once, by whichever axis first passes the slop; until
                    // then verticalDrag keeps its true from the press.
                    if (this.touchStart) {
                        if ((deltaX > touchSlop) && (deltaX > deltaY)) {
                            this.touchStart = false;
                            this.verticalDrag = false;
                        } else if ((deltaY > touchSlop) && (deltaY > deltaX)) {
                            this.touchStart = false;
                            this.verticalDrag = true;
                        }
                    }

                    if ((verticalDrag) && (deltaY > touchSlop) && (deltaY > deltaX)) {
                        // The layout takes the move while the header is not fully hidden, the
                        // content is at its top, or the press was on the head area; otherwise
                        // nothing here scrolls.
                        if ((!isAtMaxScroll()) || (this.scrollHelper.isAtTop()) || (
                            (this.canScrollHead))) {
                            if (viewPager != null) {
                                // Stops the ViewPager from intercepting this gesture as a page
                                // swipe while the layout scrolls.
                                viewPager.requestDisallowInterceptTouchEvent(true);
                            }
                            // Adding 0.5 before the int cast rounds upward moves to the nearest
                            // pixel, e.g. 2.6 becomes 3; scrollBy clamps the result.
                            scrollBy(0, (int) (move + 0.5));
                        }
                    }

                    // Updated only on handled moves, so the next step is measured from this event.
                    lastTouchY = touchY;
                }
                break;
            default:
                break;
        }

        // Children always get the event too, even the moves that scrolled the layout; returning
        // true keeps this layout in the gesture whatever they do.
        super.dispatchTouchEvent(event);
        return true;
    }

    public int getMaxY() {
        return maxScrollY;
    }

    protected void onFinishInflate() {
        // The first child is the header, as onMeasure takes it.
        headerView = getChildAt(0);
        // A clickable header consumes the presses that land on it.
        if ((headerView != null) && (!headerView.isClickable())) {
            headerView.setClickable(true);
        }
        int size = getChildCount();
        // Only direct children are checked, and the last ViewPager found is kept.
        for (int index = 0; index < size; ++index) {
            View view = getChildAt(index);
            if (view != null && view instanceof ViewPager) {
                viewPager = ((ViewPager) view);
            }
        }

        super.onFinishInflate();
    }

    /**
     * Passing 0 as the parent height spec measures the header with UNSPECIFIED height, so it takes
     * its natural height. The layout then asks for the given height plus the header, exactly: a
     * 200 px header in a 1000 px space gives a 1200 px layout that scrolls from 0 to 200.
     */
    protected void onMeasure(int widthSpec, int heightSpec) {
        headerView = getChildAt(0);
        measureChildWithMargins(headerView, widthSpec, 0, 0, 0);

        maxScrollY = headerView.getMeasuredHeight();
        headerHeight = headerView.getMeasuredHeight();

        int heightSize = MeasureSpec.getSize(heightSpec);
        int originHeight = maxScrollY + heightSize;
        super.onMeasure(widthSpec,
            MeasureSpec.makeMeasureSpec(originHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Turns the step into a clamped target and passes only the difference on; View.scrollBy then
     * calls this class's scrollTo. E.g. scroll 180, dy 50 and max 200 give target 200, so
     * super.scrollBy gets 20.
     */
    public void scrollBy(int dx, int dy) {
        int scrollOffset = getScrollY();
        dy = scrollOffset + dy;
        if (dy >= maxScrollY) {
            dy = maxScrollY;
        } else if (dy <= minScrollY) {
            dy = minScrollY;
        }
        super.scrollBy(dx, dy - scrollOffset);
    }

    /**
     * Every scroll path ends here: y is clamped to minScrollY..maxScrollY, saved in scrollOffset
     * and reported to the listener before the view moves.
     */
    public void scrollTo(int x, int y) {
        if (y >= maxScrollY) {
            y = maxScrollY;
        } else if (y <= minScrollY) {
            y = minScrollY;
        }
        this.scrollOffset = y;
        if (scrollListener != null) {
            scrollListener.onScrollChanged(y, maxScrollY);
        }

        super.scrollTo(x, y);
    }

    /**
     * Pixels; read on the next press, not during the current gesture.
     */
    public void setClickHeadExpand(int expand) {
        clickHeadExpand = expand;
    }

    enum DIRECTION {
        UP,
        DOWN
    }

    /**
     * Receives each clamped y from scrollTo together with maxY, the header height at that time.
     */
    public interface ScrollListener {
        void onScrollChanged(int y, int maxY);
    }
}
