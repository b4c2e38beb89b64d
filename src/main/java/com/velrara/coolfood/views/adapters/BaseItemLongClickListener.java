/*
 * Forwards a row long press to the owning adapter's long-click listener, when one is set, and
 * returns that listener's answer about whether the press was consumed.
 */
package com.velrara.coolfood.views.adapters;

import android.view.View;

class BaseItemLongClickListener implements View.OnLongClickListener {
    final BaseRecyclerAdapter adapter;
    final BaseRecyclerAdapter.BaseViewHolder holder;

    BaseItemLongClickListener(BaseRecyclerAdapter adapter, BaseRecyclerAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemLongClickListener != null) {
            return adapter.itemLongClickListener.onItemLongClick(v, holder.getLayoutPosition(), adapter.getItemId(holder.getLayoutPosition()));
        }

        // With no listener set, the press is reported as not consumed.
        return false;
    }
}
