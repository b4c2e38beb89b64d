/*
 * Forwards a list item click to the fragment's listener as onBoxClick with the clicked position.
 * The view and id are ignored, and nothing happens when no listener is set.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import com.velrara.coolfood.views.adapters.BaseRecyclerAdapter;

class AddressItemClickListener implements BaseRecyclerAdapter.ItemClickListener {
    final AddressFragment fragment;
    AddressItemClickListener(AddressFragment fragment) {  this.fragment = fragment; }
    @Override public void onItemClick(View view, int position, long id) {
        if (fragment.listener != null) fragment.listener.onBoxClick(position);
    }
}
