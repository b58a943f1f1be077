/*
 * RotateAnimation that takes the usual angle and pivot arguments and keeps a fragment reference;
 * its transformation override only delegates to the parent, so it rotates exactly like a plain
 * RotateAnimation.
 */
package com.quavinix.speedo.speedtest;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

class SpinnerRotateAnimation extends RotateAnimation {
    final SpeedTestFragment fragment;
    SpinnerRotateAnimation(SpeedTestFragment fragment, float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
        this.fragment = fragment;
    }
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
    }
}
