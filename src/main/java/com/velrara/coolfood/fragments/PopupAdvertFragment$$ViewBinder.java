/*
 * Binds iv_picture to mIvPicture and makes the same view clickable through
 * PopupAdvertDetailClickListener, so the picture is both a field and the button. unbind() only
 * clears the field.
 */
package com.velrara.coolfood.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;

public class PopupAdvertFragment$$ViewBinder<T extends PopupAdvertFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture' and method 'seeAdvertDetail'");
    target.mIvPicture = finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
    view.setOnClickListener(new PopupAdvertDetailClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mIvPicture = null;
  }
}
