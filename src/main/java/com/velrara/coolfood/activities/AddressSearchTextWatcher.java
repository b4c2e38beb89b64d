/*
 * Watches the AddressActivity search field and, after every edit, switches the screen between
 * browse and search states based only on whether the text is empty. The two callbacks that run
 * before and during the change do nothing.
 */
package com.velrara.coolfood.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velrara.coolfood.R;

class AddressSearchTextWatcher implements TextWatcher {
    private final AddressActivity activity;

    AddressSearchTextWatcher(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Emptying the field returns to browsing. The search label turns light gray and listMode
        // follows the current tab: tab 0 gives mode 0, tab 1 gives mode 1, and any other tab
        // leaves it as it is. The nearby/favorite layout is then shown alone and mIvEmpty is
        // hidden.
        if (s.length() == 0) {
            activity.mTvSearch.setTextColor(activity.getResources().getColor(R.color.gray_light));
            if ((activity.currentTab == 0)) {
                activity.listMode = 0;
            } else if ((activity.currentTab == 1)) {
                activity.listMode = 1;
            }
            activity.showOnly(activity.mLlNearbyFavorite);
            activity.mIvEmpty.setVisibility(View.GONE);
        } else {
            activity.mTvSearch.setTextColor(activity.getResources().getColor(R.color.yellow));
            activity.mIvEmpty.setVisibility(View.VISIBLE);
        }
    }
}
