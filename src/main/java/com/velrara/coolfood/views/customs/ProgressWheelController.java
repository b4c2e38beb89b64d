/*
 * Keeps a set of ProgressWheel properties and copies them onto whichever widget is passed to
 * setWheel. The constructor sets the values: spinning, bar width 8, the yellow color resource for
 * the bar, no rim, and a 30 dp radius converted to pixels. applyState compares each value with the
 * widget's own and calls a setter only where they differ.
 */
package com.velrara.coolfood.views.customs;

import android.content.Context;

import com.velrara.coolfood.R;
import com.velrara.coolfood.util.DensityUtils;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * 可重复使用的ProgressWheel控制器
 * Controller通过applyState函数同步状态到ProgressWheel上
 */
public class ProgressWheelController {

    private boolean spin;
    private float spinSpeed = 0.75f;
    private int barWidth = 8;
    private int barColor;
    private int rimWidth;
    private int rimColor;
    private boolean instantProgress;
    private float progress;
    private int circleRadius;

    private ProgressWheel wheel;

    public ProgressWheelController(Context context) {

        this.spin = true;
        this.barColor = context.getResources().getColor(R.color.yellow);
        this.rimWidth = 0;
        this.rimColor = 0;
        this.instantProgress = false;
        this.progress = -1f;
        this.circleRadius = DensityUtils.dp2px(context, 30.0F);
    }

    /**
     * 同步controller中的状态到控件上
     */
    private void applyState() {
        // With no widget attached, for example after setWheel(null), nothing happens.
        if (wheel == null) return;

        // Starts or stops spinning only when the widget's state disagrees with spin.
        if (!spin && wheel.isSpinning()) {
            wheel.stopSpinning();
        } else if (spin && !wheel.isSpinning()) {
            wheel.spin();
        }
        if (spinSpeed != wheel.getSpinSpeed()) {
            wheel.setSpinSpeed(spinSpeed);
        }
        if (barWidth != wheel.getBarWidth()) {
            wheel.setBarWidth(barWidth);
        }
        if (barColor != wheel.getBarColor()) {
            wheel.setBarColor(barColor);
        }
        if (rimWidth != wheel.getRimWidth()) {
            wheel.setRimWidth(rimWidth);
        }
        if (rimColor != wheel.getRimColor()) {
            wheel.setRimColor(rimColor);
        }
        if (progress != wheel.getProgress()) {
            // instantProgress chooses between setInstantProgress and setProgress for applying the
            // new value.
            if (instantProgress) {
                wheel.setInstantProgress(progress);
            } else {
                wheel.setProgress(progress);
            }
        }
        if (circleRadius != wheel.getCircleRadius()) {
            wheel.setCircleRadius(circleRadius);
        }
    }

    public void setWheel(ProgressWheel progressWheel) {
        this.wheel = progressWheel;
        applyState();
    }
}
