/*
 * ButterKnife binder for EnvironmentActivity. bind looks up the edit text, the radio group and the
 * seven environment radio buttons by id and assigns them to the activity's fields. It then
 * attaches click listeners to the switch and reset buttons. The description strings name the field
 * or method in any error when a view is missing or of the wrong type. unbind clears the fields
 * again.
 */
package com.velrara.coolfood.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;

/**
 * The generic bound lets the same binder serve any subclass of EnvironmentActivity.
 */
public class EnvironmentActivity$$ViewBinder<T extends EnvironmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.et_environment, "field 'mEtEnvironment'");
    // castView casts to the field's declared type, and a mismatch fails with the same description.
    target.mEtEnvironment = finder.castView(view, R.id.et_environment, "field 'mEtEnvironment'");
    view = finder.findRequiredView(source, R.id.rg_environment, "field 'mRgEnvironment'");
    target.mRgEnvironment = finder.castView(view, R.id.rg_environment, "field 'mRgEnvironment'");
    view = finder.findRequiredView(source, R.id.rbtn_dev_http, "field 'mRbtnDevHttp'");
    target.mRbtnDevHttp = finder.castView(view, R.id.rbtn_dev_http, "field 'mRbtnDevHttp'");
    view = finder.findRequiredView(source, R.id.rbtn_test_http, "field 'mRbtnTestHttp'");
    target.mRbtnTestHttp = finder.castView(view, R.id.rbtn_test_http, "field 'mRbtnTestHttp'");
    view = finder.findRequiredView(source, R.id.rbtn_test_https, "field 'mRbtnTestHttps'");
    target.mRbtnTestHttps = finder.castView(view, R.id.rbtn_test_https, "field 'mRbtnTestHttps'");
    view = finder.findRequiredView(source, R.id.rbtn_preview_http, "field 'mRbtnPreviewHttp'");
    target.mRbtnPreviewHttp = finder.castView(view, R.id.rbtn_preview_http, "field 'mRbtnPreviewHttp'");
    view = finder.findRequiredView(source, R.id.rbtn_preview_https, "field 'mRbtnPreviewHttps'");
    target.mRbtnPreviewHttps = finder.castView(view, R.id.rbtn_preview_https, "field 'mRbtnPreviewHttps'");
    view = finder.findRequiredView(source, R.id.rbtn_prd_http, "field 'mRbtnPrdHttp'");
    target.mRbtnPrdHttp = finder.castView(view, R.id.rbtn_prd_http, "field 'mRbtnPrdHttp'");
    view = finder.findRequiredView(source, R.id.rbtn_prd_https, "field 'mRbtnPrdHttps'");
    target.mRbtnPrdHttps = finder.castView(view, R.id.rbtn_prd_https, "field 'mRbtnPrdHttps'");
    // The switch and reset buttons are not stored in fields. The binder only attaches listeners
    // built from itself and the target.
    view = finder.findRequiredView(source, R.id.btn_switch, "method 'onSwitch'");
    view.setOnClickListener(
      new EnvironmentSwitchClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.btn_reset, "method 'onReset'");
    view.setOnClickListener(
      new EnvironmentResetClickListener(this, target)
    );
  }

  /**
   * After unbind the fields are null, so showCurrentEnvironment, getSelectedUrl or onSwitch would
   * throw NullPointerException if they ran.
   */
  @Override
  public void unbind(T target) {
    target.mEtEnvironment = null;
    target.mRgEnvironment = null;
    target.mRbtnDevHttp = null;
    target.mRbtnTestHttp = null;
    target.mRbtnTestHttps = null;
    target.mRbtnPreviewHttp = null;
    target.mRbtnPreviewHttps = null;
    target.mRbtnPrdHttp = null;
    target.mRbtnPrdHttps = null;
  }
}
