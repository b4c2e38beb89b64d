/*
 * Wires a debounced click on the receive button to the fragment's onReceiveClick. No view fields
 * are bound, so unbind has nothing to release.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;

public class PopupCouponFragment$$ViewBinder<T extends PopupCouponFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        ((View)finder.findRequiredView(source, R.id.btn_receive, "method 'onReceiveClick'")).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onReceiveClick();
            }
        });
    }

    @Override
    public void unbind(T target)
    {
    }
}
