/*
 * Callbacks for the start of a WheelView scroll and for its end, after the wheel has settled.
 */
package com.velrara.coolfood.views.wheel.views;

/**
 * Told when a WheelView starts scrolling and when it has settled on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
