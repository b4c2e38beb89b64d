/*
 * Several threads share this view's state: currentPage is written on the UI thread by the page
 * listener and on the autoplay thread by advancePage. That thread is made in startAutoPlay, only
 * when there are two or more pages, and is interrupted on detach; the next attach makes a new one.
 * setAdverts replaces the page list and the adapter together.
 */
package com.velrara.coolfood.views.customs;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.entities.Advert;

import java.util.ArrayList;
import java.util.List;

/**
 * Advert banner: one image page per advert in a ViewPager that pages on by itself
 * (CarouselAutoPlayTask → CarouselHandler) and pauses while touched (CarouselTouchListener).
 */
public class CarouselView extends FrameLayout {
    /**
     * Written on the UI thread, read by the autoplay thread.
     */
    volatile boolean autoPlay = true;
    /**
     * Volatile because both the UI thread and the autoplay thread write it; while pages is
     * non-empty it stays between 0 and pages.size() - 1.
     */
    volatile int currentPage;
    /**
     * Created in init; removeCallbacksAndMessages(null) on detach drops everything still queued on
     * it.
     */
    Handler handler;
    ViewPager viewPager;

    /**
     * The adapter reads this list directly, so setAdverts refills it and then sets a new adapter
     * in that order.
     */
    private final List<ImageView> pages = new ArrayList<>();
    /**
     * Null when no autoplay runs; startAutoPlay checks it, so a second thread is never started
     * while one exists.
     */
    private Thread autoPlayThread;

    public CarouselView(Context context) {
        super(context);
        init(context);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        handler = new CarouselHandler(this);
        viewPager = new ViewPager(context);
        viewPager.setOnTouchListener(new CarouselTouchListener(this));
        viewPager.addOnPageChangeListener(new CarouselPageChangeListener(this));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows one page per advert, from the first, and starts the autoplay.
     */
    public void setAdverts(List<Advert> adverts) {
        // Cleared first, so a null list yields an empty carousel.
        pages.clear();
        if (adverts != null) {
            for (Advert advert : adverts) {
                ImageView page = new ImageView(getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setOnClickListener(new AdvertClickListener(this, advert));
                // Loads through the application context, so Glide ties the request to the
                // application's lifecycle rather than an activity's.
                Glide.with(MyApplication.getAppContext()).load(advert.getImgUrl()).into(page);
                pages.add(page);
            }
        }
        // Matches the pager, which starts at page 0 with a new adapter.
        currentPage = 0;
        viewPager.setAdapter(new AdvertPagerAdapter());
        // Does nothing if a thread already runs or there are fewer than two adverts; a thread
        // started earlier keeps running and pages through the new list.
        startAutoPlay();
    }

    /**
     * Called on the autoplay thread: moves currentPage to the next page, back to the first after
     * the last.
     */
    void advancePage() {
        int count = pages.size();
        if (count > 0) {
            // Modulo wraps the index: with 3 pages, page 2 goes to 0. The count check avoids
            // division by zero when the list is empty.
            currentPage = (currentPage + 1) % count;
        }
    }

    private void startAutoPlay() {
        if (autoPlayThread == null && pages.size() > 1) {
            autoPlayThread = new Thread(new CarouselAutoPlayTask(this));
            // Daemon, so a thread that is still running does not keep the process alive.
            autoPlayThread.setDaemon(true);
            autoPlayThread.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts autoplay after a detach, which set the thread field back to null.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The autoplay task ends when interrupted.
        if (autoPlayThread != null) {
            autoPlayThread.interrupt();
            autoPlayThread = null;
        }
        // Drops every pending callback and message on handler, whatever posted it.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Serves pages straight from the pages list; each view is both the page and its key object.
     */
    private class AdvertPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            // A view can have only one parent, so destroyItem must remove the page before the
            // pager can add it again.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
