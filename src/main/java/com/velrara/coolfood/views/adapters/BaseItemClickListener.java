/*
 * Forwards a row click to the owning adapter's item click listener, when one is set, with the
 * holder's position and the adapter's id for it.
 */
package com.velrara.coolfood.views.adapters;

import android.view.View;

class BaseItemClickListener implements View.OnClickListener {
    final BaseRecyclerAdapter adapter;
    final BaseRecyclerAdapter.BaseViewHolder holder;

    BaseItemClickListener(BaseRecyclerAdapter adapter, BaseRecyclerAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            // The position is read at click time rather than bind time, so it stays correct after
            // the row has moved.
            adapter.itemClickListener.onItemClick(v, holder.getLayoutPosition(), adapter.getItemId(holder.getLayoutPosition()));
        }
    }
}
