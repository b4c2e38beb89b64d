/*
 * Binds the share popup's picture to mIvPicture and attaches click listeners to the four share
 * buttons and the close button. Each listener holds this binder and the fragment. Only the picture
 * is a field, so unbind() clears just that one.
 */
package com.velrara.coolfood.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;

public class PopupActivityShareFragment$$ViewBinder<T extends PopupActivityShareFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture'");
    target.mIvPicture = finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
    // Every lookup is required, and a missing id throws with the quoted method description.
    view = finder.findRequiredView(source, R.id.tv_share_wechat, "method 'shareWechat'");
    view.setOnClickListener(new PopupShareWechatClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_share_wechat_moments, "method 'shareWechatMoments'");
    view.setOnClickListener(new PopupShareMomentsClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_share_qq, "method 'shareQQ'");
    view.setOnClickListener(new PopupShareQqClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_share_qzone, "method 'shareQzone'");
    view.setOnClickListener(new PopupShareQzoneClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_close, "method 'close'");
    view.setOnClickListener(new PopupCloseClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mIvPicture = null;
  }
}
