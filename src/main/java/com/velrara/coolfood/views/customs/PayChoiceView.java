/*
 * Payment option row inflated from item_choice_pay into this FrameLayout, with an icon, a label
 * and a radio button. Every Checkable method passes through to the inner RadioButton, so the
 * checked state lives there and the row can be checked or toggled as a single Checkable.
 */
package com.velrara.coolfood.views.customs;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velrara.coolfood.R;
import com.velrara.coolfood.util.ViewUtils;

public class PayChoiceView extends FrameLayout implements Checkable {
  private RadioButton radioButton;
  private ImageView image;
  private TextView textView;

  public PayChoiceView(Context context) {
    super(context);
    inflate(context, R.layout.item_choice_pay, this);
    radioButton = (RadioButton) findViewById(R.id.rbtn_pay);
    image = (ImageView) findViewById(R.id.iv_pay);
    textView = (TextView) findViewById(R.id.tv_pay);
  }

  public void setText(String text) {
    ViewUtils.setText(textView, text);
  }

  @Override public boolean isChecked() {
    return radioButton.isChecked();
  }

  @Override public void setChecked(boolean checked) {
    radioButton.setChecked(checked);
  }

  /**
   * Takes a drawable resource id and sets it as the icon's background, not its image source.
   */
  public void setImage(int image) {
    this.image.setBackgroundResource(image);
  }

  @Override public void toggle() {
    radioButton.toggle();
  }
}
