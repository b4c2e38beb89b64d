/*
 * Small view helpers for tinting drawables, toggling the soft keyboard, recycling ImageView
 * bitmaps under a view, and sizing a ListView to all of its rows. Other helpers set text plainly,
 * with a companion view's visibility, or with colour or size spans. In the recycling, list and
 * text helpers a null view does nothing, and span indexes outside the text leave the view
 * unchanged.
 */
package com.velrara.coolfood.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class ViewUtils {

	public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
		// The tint is set on the wrapped drawable, so callers must use the returned drawable, not
		// the one passed in.
		final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
		DrawableCompat.setTintList(wrappedDrawable, colors);
		return wrappedDrawable;
	}

	/**
	 * 切换软键盘的显示状态
	 */
	public static void hideKeyboard(Context context) {

		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		// toggleSoftInput flips the keyboard's state, so it can show the keyboard if it was
		// hidden; isActive only checks that some view is active in the input method.
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Go through the rootView and call recycle for the bitmaps of all ImageViews in it.
	 */
	public static void recycleImages(View rootView) {
		if (rootView != null) {
			// Only an ImageView's own image drawable is recycled, and only if it is a
			// BitmapDrawable; other views are skipped and view groups are walked recursively.
			if (rootView instanceof ImageView) {
				Drawable drawable = ((ImageView) rootView).getDrawable();
				if (drawable != null && drawable instanceof BitmapDrawable) {
					Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
					if (bitmap != null && !bitmap.isRecycled()) {
						// A recycled bitmap cannot be drawn again, so this suits views that will
						// not be shown again.
						bitmap.recycle();
					}
				}
			} else if (rootView instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup) rootView;
				for (int i = 0; i < viewGroup.getChildCount(); i++) {
					recycleImages(viewGroup.getChildAt(i));
				}
			}
		}
	}

	/**
	 * 按所有子项的高度设置listview的高度
	 */
	public static void setListViewHeight(ListView listView) {
		if (listView != null) {
			// 获取ListView对应的Adapter
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter != null) {
				int totalHeight = 0;
				for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
					// Each row is created fresh, with no recycled view, and measured with no size
					// limits, so it reports its own natural height.
					View listItem = listAdapter.getView(i, null, listView);
					listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); // 计算子项View 的宽高
					totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
				}

				ViewGroup.LayoutParams params = listView.getLayoutParams();
				// E.g. three rows of 100 px and a 2 px divider give 300 + 2 * 2 = 304; Math.max
				// keeps the divider term at 0 for an empty adapter.
				params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));// listView.getDividerHeight()获取子项间分隔符占用的高度
				// params.height最后得到整个ListView完整显示需要的高度
				listView.setLayoutParams(params);
			}
		}
	}

	/**
	 * Sets the text, or an empty text if it is empty.
	 */
	public static void setText(TextView textView, CharSequence text) {
		// Passing no companion view means only the text changes.
		setTextOrHide(textView, text, null);
	}

	/**
	 * Sets the text; if it is empty, v is hidden, otherwise v is shown.
	 */
	public static void setTextOrHide(TextView textView, CharSequence text, View v) {
		if (textView != null) {
			// Null and "" count as empty, but whitespace does not, so " " is shown and v made
			// visible.
			if (TextUtils.isEmpty(text)) {
				textView.setText("");
				if (v != null) {
					v.setVisibility(View.GONE);
				}
			} else {
				textView.setText(text);
				if (v != null) {
					v.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public static void setColorSpan(TextView textView, String text, int textColor, int spanColor, int startIndex, int endIndex) {
		if ((textView != null) && !TextUtils.isEmpty(text)) {
			int length = text.length();
			// Any index below 0 or above the text length leaves the view unchanged.
			if ((startIndex >= 0) && (startIndex <= length) && (endIndex >= 0) && (endIndex <= length)) {
				SpannableString ss = new SpannableString(text);
				// textColor colours the whole text and spanColor overrides it from startIndex up
				// to endIndex; e.g. "Total 12" with 6 and 8 colours "12".
				textView.setTextColor(textColor);
				ss.setSpan(new ForegroundColorSpan(spanColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				textView.setText(ss);
			}
		}
	}

	public static void setSizeSpans(TextView textView, String text, int sourceSp, int targetSp, int startIndex, int endIndex, int startIndex2, int endIndex2) {
		if ((textView != null) && !TextUtils.isEmpty(text)) {
			int length = text.length();
			if ((startIndex >= 0) && (startIndex <= length) && (startIndex2 >= 0) && (startIndex2 <= length) && (endIndex >= 0) && (endIndex <= length) && (endIndex2 >= 0) && (endIndex2 <= length)) {

				// Converts sp with the system display metrics, not the view's context, so 14 sp at
				// a scaled density of 2 becomes 28 px.
				DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
				float sourceSpValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sourceSp, metrics);
				float targetSpValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, targetSp, metrics);
				SpannableString ss = new SpannableString(text);
				// The two ranges get separate absolute sizes, with fractions dropped by the int
				// cast, and each range excludes its end index.
				ss.setSpan(new AbsoluteSizeSpan((int) sourceSpValue), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new AbsoluteSizeSpan((int) targetSpValue), startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				textView.setText(ss);
			}
		}
	}
}
