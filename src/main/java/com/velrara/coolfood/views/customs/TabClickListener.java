/*
 * Click handler for one tab that switches the strip's ViewPager to the page index fixed when the
 * tab was created.
 */
package com.velrara.coolfood.views.customs;

import android.view.View;

class TabClickListener implements View.OnClickListener {
  final PagerSlidingTabStrip strip;
  final int position;

  TabClickListener(PagerSlidingTabStrip strip, int position) {
    this.strip = strip;
    this.position = position;
  }

  @Override public void onClick(View v) {
    strip.viewPager.setCurrentItem(position);
  }
}
