/*
 * Shows an address tip from the server as a popup under the home screen's location label when the
 * tip request succeeds. The popup is built only if the fragment still has an activity, the home
 * tab is selected, and the tip text is not empty. The tip supplies the colours for the background,
 * the text and the close icon. The popup closes through its close button or after the tip's number
 * of seconds; both helpers are given this callback and the window. A failed request shows nothing.
 */
package com.velrara.coolfood.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrara.coolfood.R;
import com.velrara.coolfood.activities.MainActivity;
import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.AddressTip;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.util.ViewUtils;

/**
 * The ApiCallback for the address tip in HomeFragment
 */
class AddressTipCallback extends ApiCallback<AddressTip> {
    final HomeFragment fragment;

    AddressTipCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(final int code, final Error error) {

    }

    @Override
    public void onSuccess(final AddressTip tip) {
        // 判断MainActivity是否当前有HomeFragment,判断是否Tip信息不为空
        if (fragment.getActivity() != null
                && ((MainActivity) fragment.getActivity())
                .isHomeSelected() && tip != null && !TextUtils.isEmpty(tip.getTips())) {
            //初始化布局
            final LinearLayout rootView = (LinearLayout) LayoutInflater
                    .from(fragment.getActivity()).inflate(
                            R.layout.popup_address_tip, null);
            //绘制Tip的背景
            rootView.setBackgroundDrawable(ViewUtils.tintDrawable(rootView.getBackground(),
                    ColorStateList.valueOf(Color.parseColor(tip
                            .getBackgroundColor()))));

            // The last argument makes the popup focusable, so it receives touch and key input
            // while it is shown.
            final PopupWindow window = new PopupWindow(rootView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //背景透明
            window.setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            //设置字体显示和颜色
            final TextView tipView = (TextView) rootView
                    .findViewById(R.id.tv_tip);
            // Color.parseColor accepts strings such as "#RRGGBB" and throws
            // IllegalArgumentException for any text it cannot parse.
            tipView.setTextColor(Color.parseColor(tip
                    .getFontColor()));
            tipView.setText(tip.getTips());

            final ImageView closeView = (ImageView) rootView.findViewById(R.id.iv_close_tip);
            // The close icon is tinted with the font colour so it matches the tip text.
            closeView.setImageDrawable(ViewUtils.tintDrawable(closeView.getDrawable(), ColorStateList.valueOf(Color.parseColor(tip.getFontColor()))));

            // 设置关闭Tip按钮的事件
            closeView.setOnClickListener(new DismissPopupClickListener(this, window));
            // Measuring with no size limit gives the popup's natural width before it is shown. The
            // drop-down x offset is (label width - popup width) / 2. For example, a 300 px label
            // and a 200 px popup give an offset of 50, which centres the popup under the label.
            // The delay is tip seconds × 1000 ms, so 3 seconds waits 3000 ms.
            rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // 设置Tip显示的位置
            window.showAsDropDown(fragment.mTvLocation,
                    (fragment.mTvLocation.getWidth() - rootView.getMeasuredWidth()) / 2, 0);
            // 延时关闭
            rootView.postDelayed(new DismissPopupRunnable(this, window), tip.getSeconds() * 1000);
        }
    }
}
