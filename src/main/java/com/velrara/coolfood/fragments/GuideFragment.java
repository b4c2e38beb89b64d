/*
 * Shows a swipeable intro of three image pages with a row of indicator dots, and opens
 * MainActivity when the user leaves it. initViews builds one page and one dot per image in the
 * same order, so page i matches RadioGroup child i. Only the last page shows an enter button,
 * wired to a GuideClickListener. GuideIndicatorListener checks the matching dot on each page
 * change. Through the isSettled flag it also opens the main screen when a drag on the last page
 * ends without settling. GuidePagerAdapter only adds and removes these prebuilt pages.
 */
package com.velrara.coolfood.fragments;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velrara.coolfood.R;
import com.velrara.coolfood.activities.MainActivity;
import com.velrara.coolfood.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 引导页面
 */
public class GuideFragment extends BaseFragment {
    @Bind(R.id.vp_guide)
    ViewPager mVpGuide;
    @Bind(R.id.rg_indicator)
    RadioGroup mRgIndicator;

    // 图片资源
    private static final int[] guideImages = new int[]{
            R.drawable.pic_guide1, R.drawable.pic_guide2, R.drawable.pic_guide3
    };
    // 添加到ViewPager中的View集合
    private List<View> guidePages;

    private PagerAdapter pagerAdapter;

    // 引导页面的ViewPager滑动是否已稳定下来了
    private boolean isSettled;

    private void initViews() {
        guidePages = new ArrayList<>();
        RadioButton indicatorDot;
        for (int i = 0; i < guideImages.length; i++) {
            // Inflated with a null parent so the adapter can attach it to the ViewPager later; the
            // root's layout params from the XML are therefore not applied.
            View guidePage = LayoutInflater.from(getActivity()).inflate(R.layout.layout_guide_page, null);
            ((ImageView) guidePage.findViewById(R.id.iv_guide)).setImageResource(guideImages[i]);
            Button btnEnterApp = (Button) guidePage.findViewById(R.id.btn_enter);
            // For three images only i == 2 shows the enter button; pages 0 and 1 hide it entirely.
            if (i == guideImages.length - 1) {
                btnEnterApp.setVisibility(View.VISIBLE);
                btnEnterApp.setOnClickListener(new GuideClickListener(this));
            } else {
                btnEnterApp.setVisibility(View.GONE);
            }
            guidePages.add(guidePage);

            // 设置指示Dot
            indicatorDot = new RadioButton(getActivity());
            // A transparent button drawable hides the radio circle, so the selector background
            // alone draws the dot.
            indicatorDot.setButtonDrawable(android.R.color.transparent);
            // Each dot is 5dp square, and every dot after the first gets a 10dp left margin to
            // space the row.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    DensityUtils.dp2px(getActivity(), 5), DensityUtils.dp2px(getActivity(), 5));
            if (i > 0) {
                params.setMargins(DensityUtils.dp2px(getActivity(), 10), 0, 0, 0);
            }
            indicatorDot.setBackgroundResource(R.drawable.selector_guide_indicator);
            mRgIndicator.addView(indicatorDot, params);
            // 第一个Dot默认选中
            if (i == 0) {
                // Checked after it is added to the group, so the first dot matches the ViewPager's
                // starting page 0.
                indicatorDot.setChecked(true);
            }
        }
        pagerAdapter = new GuidePagerAdapter(guidePages);
        mVpGuide.setAdapter(pagerAdapter);
        mVpGuide.addOnPageChangeListener(new GuideIndicatorListener());
    }

    /**
     * 进入应用
     */
    final void enterMainActivity() {
        // The host activity is finished after starting MainActivity, so pressing back there does
        // not return to the guide.
        MainActivity.start(getActivity());
        getActivity().finish();
    }

    /**
     * 引导指示监听器
     */
    private class GuideIndicatorListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Relies on there being exactly as many dots as pages, in the same order; getChildAt
            // gives null for an index with no child.
            RadioButton indicatorDot = (RadioButton) mRgIndicator.getChildAt(position);
            indicatorDot.setChecked(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // Arriving on the last page by swiping goes DRAGGING, then SETTLING, then
                    // IDLE, so isSettled is true and nothing happens. A drag on the last page that
                    // reaches IDLE with no SETTLING in between leaves isSettled false and opens
                    // the main screen.
                    if (mVpGuide.getCurrentItem() == mVpGuide.getAdapter().getCount() - 1 && !isSettled) {
                        enterMainActivity();
                    }
                    isSettled = true;
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    isSettled = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    // Marking the state settled here stops a swipe that lands on the last page
                    // from opening the main screen the moment it stops.
                    isSettled = true;
                    break;
            }
        }
    }

    /**
     * 引导页面适配器
     */
    private class GuidePagerAdapter extends PagerAdapter {
        private List<View> pages;

        public GuidePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are reused rather than rebuilt: the stored view is added and returned as its
            // own key, which matches the identity test in isViewFromObject.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in pages so it can be added again when the user
            // swipes back.
            container.removeView(pages.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // guidePages is still null if initViews never ran; clearing it drops the list's references
        // to the page views.
        if (guidePages != null) {
            guidePages.clear();
        }
    }
}
