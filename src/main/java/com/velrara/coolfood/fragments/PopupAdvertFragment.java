/*
 * Advert popup that shows the image already held in AdvertImageCache. A tap logs a "pop-advert"
 * analytics event, opens AdvertActivity for the Advert passed as an argument and finishes the
 * host. The Advert arrives serialized through newInstance() and is restored in onCreateView().
 * When the view is torn down, it releases the cached image and sends tip requests on the
 * TIP_BROADCAST action through LocalBroadcastManager.
 */
package com.velrara.coolfood.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVAnalytics;
import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.R;
import com.velrara.coolfood.activities.AdvertActivity;
import com.velrara.coolfood.cache.AdvertImageCache;
import com.velrara.coolfood.cache.PreferenceStore;
import com.velrara.coolfood.entities.Advert;
import com.velrara.coolfood.util.ViewUtils;

public class PopupAdvertFragment extends BaseFragment {

    @Bind(R.id.iv_picture) ImageView mIvPicture;

    private Advert advert;

    /**
     * With no cached drawable, the ImageView keeps whatever the layout sets.
     */
    private void loadCachedImage() {
        Drawable drawable = AdvertImageCache.getInstance().getDrawable();
        if (drawable != null) {
            mIvPicture.setImageDrawable(drawable);
        }
    }

    /**
     * Both tip broadcasts share one action and differ only in the tip_object extra, "course" or
     * "address". They use the application context, so they do not depend on the fragment's
     * activity.
     */
    private void sendCourseTip() {
        LocalBroadcastManager broadcastManager =
                LocalBroadcastManager.getInstance(MyApplication.getAppContext());
        Intent intent = new Intent("com.velrara.coolfood.TIP_BROADCAST");
        intent.putExtra("tip_object", "course");
        broadcastManager.sendBroadcast(intent);
    }

    private void sendAddressTip() {
        LocalBroadcastManager broadcastManager =
                LocalBroadcastManager.getInstance(MyApplication.getAppContext());
        Intent intent = new Intent("com.velrara.coolfood.TIP_BROADCAST");
        intent.putExtra("tip_object", "address");
        broadcastManager.sendBroadcast(intent);
    }

    public static PopupAdvertFragment newInstance(Advert advert) {
        PopupAdvertFragment fragment = new PopupAdvertFragment();
        Bundle args = new Bundle();
        args.putSerializable("advert", advert);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popup_advert, container, false);
        ButterKnife.bind(this, view);
        advert = (Advert) getArguments().getSerializable("advert");
        loadCachedImage();
        return view;
    }

    @OnClick(R.id.iv_picture) void seeAdvertDetail() {
        // The event label is the advert id turned into a string.
        AVAnalytics.onEvent(MyApplication.getAppContext(), "pop-advert", "" + advert.getId());
        AdvertActivity.start(getActivity(), advert);
        // The host is finished after AdvertActivity is started, so the popup does not stay behind
        // it.
        getActivity().finish();
    }

    /**
     * The image is recycled and the shared cache cleared before super.onDestroyView(). The course tip is sent
     * only when the overlay guide preference is on; the address tip is always sent.
     */
    @Override
    public void onDestroyView() {
        ViewUtils.recycleImages(mIvPicture);
        AdvertImageCache.getInstance().clear();
        if (PreferenceStore.getInstance().isOverlayGuideEnabled()) {
            sendCourseTip();
        }
        sendAddressTip();
        super.onDestroyView();
    }
}
