/*
 * Routes a recycler-list item click in AddressActivity to selectBox. Only the position is passed;
 * the view and id arguments play no part in the selection.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import com.velrara.coolfood.views.adapters.BaseRecyclerAdapter;

class AddressItemClickListener implements BaseRecyclerAdapter.ItemClickListener {
    private final AddressActivity activity;

    AddressItemClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        activity.selectBox(position);
    }
}
