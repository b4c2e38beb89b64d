/*
 * RecyclerView decoration that reserves a gap after each item and paints a divider drawable into
 * it, below items in a vertical list and to their right in a horizontal one. getItemOffsets opens
 * the gap and onDraw fills it, both sized by the same getter, so the painted divider matches the
 * space reserved. Each size getter prefers an explicit positive size and otherwise uses the
 * drawable's intrinsic size. The drawable is either the theme's listDivider or one passed to the
 * constructor.
 */
package com.velrara.coolfood.views.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider after every item; orientation is LinearLayoutManager.VERTICAL (1) or
 * LinearLayoutManager.HORIZONTAL (0).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

  /**
   * Attribute list for obtainStyledAttributes; index 0 of the resulting TypedArray is listDivider.
   */
  private static final int[] ATTRS = new int[] {
      android.R.attr.listDivider
  };

  private Drawable divider;

  private int dividerWidth;

  private int dividerHeight;

  // 0 = horizontal list, 1 = vertical list
  private int orientation;

  /**
   * Default divider will be used
   */
  public DividerItemDecoration(Context context, int orientation) {
    // Reads the current theme's listDivider drawable; recycle hands the TypedArray back and must
    // come after getDrawable.
    final TypedArray a = context.obtainStyledAttributes(ATTRS);
    divider = a.getDrawable(0);
    a.recycle();
    setOrientation(orientation);
  }

  /**
   * Custom divider will be used
   */
  public DividerItemDecoration(Context context, int orientation, Drawable divider) {
    this.divider = divider;
    setOrientation(orientation);
  }

  /**
   * A positive explicit width wins; otherwise the drawable's intrinsic width, which Drawable
   * reports as -1 when it has none.
   */
  private int getDividerWidth() {
    return dividerWidth > 0 ? dividerWidth : divider.getIntrinsicWidth();
  }

  private int getDividerHeight() {
    return dividerHeight > 0 ? dividerHeight : divider.getIntrinsicHeight();
  }

  /**
   * Only HORIZONTAL (0) or VERTICAL (1) pass; anything else throws, and both constructors call
   * this, so a bad value fails at construction.
   */
  public void setOrientation(int orientation) {
    if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
      throw new IllegalArgumentException("invalid orientation");
    }
    this.orientation = orientation;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent) {
    if (orientation == LinearLayoutManager.VERTICAL) {
      drawVertical(c, parent);
    } else {
      drawHorizontal(c, parent);
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
    // The gap goes at the bottom in vertical lists and at the right in horizontal ones, where
    // drawVertical and drawHorizontal paint; e.g. a 2 px divider adds 2 px under every vertical
    // item, the last one included.
    if (orientation == LinearLayoutManager.VERTICAL) {
      outRect.set(0, 0, 0, getDividerHeight());
    } else {
      outRect.set(0, 0, getDividerWidth(), 0);
    }
  }

  /**
   * Spans the list's padded width; only children currently attached are visited, so dividers exist
   * only for items on screen.
   */
  public void drawVertical(Canvas c, RecyclerView parent) {
    final int left = parent.getPaddingLeft();
    final int right = parent.getWidth() - parent.getPaddingRight();

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params =
          (RecyclerView.LayoutParams) child.getLayoutParams();
      // Starts below the child's bottom margin, shifted by the rounded ViewCompat.getTranslationY(child) value.
      final int top =
          child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
      // Same height as the reserved gap: child bottom 300, bottom margin 4 and no translation give
      // a divider from 304 to 306 for a 2 px drawable.
      final int bottom = top + getDividerHeight();
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }

  /**
   * Mirror of drawVertical: spans the padded height and paints in the gap to the right of each
   * attached child.
   */
  public void drawHorizontal(Canvas c, RecyclerView parent) {
    final int top = parent.getPaddingTop();
    final int bottom = parent.getHeight() - parent.getPaddingBottom();

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params =
          (RecyclerView.LayoutParams) child.getLayoutParams();
      // Starts right of the child's right margin, shifted by the rounded ViewCompat.getTranslationX(child)
      // value.
      final int left =
          child.getRight() + params.rightMargin + Math.round(ViewCompat.getTranslationX(child));
      final int right = left + getDividerWidth();
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }
}
