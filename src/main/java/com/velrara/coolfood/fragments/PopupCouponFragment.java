/*
 * Shows a popup layout whose receive button opens the coupon screen. The coupon is built on the
 * spot with a fixed name and info URL, and no share fields are set.
 */
package com.velrara.coolfood.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrara.coolfood.R;
import com.velrara.coolfood.activities.CouponActivity;
import com.velrara.coolfood.entities.Coupon;

public class PopupCouponFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_popup_coupon, container, false);
        // Binding to rootView attaches the receive click listener.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @OnClick(R.id.btn_receive)
    void onReceiveClick() {
        Coupon coupon = new Coupon();
        coupon.setName("大家好,我其实是优惠券~");
        coupon.setInfoUrl("http://static.app.example/html/about.html");
        CouponActivity.start(getActivity(), coupon);
        // The host activity is closed right after the coupon screen is launched, so going back
        // from that screen does not return to this popup.
        getActivity().finish();
    }
}
