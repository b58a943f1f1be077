/*
 * Rotation that animateNeedle uses to turn the speed needle. It adds nothing to RotateAnimation
 * and passes the constructor arguments and each transformation straight through.
 */
package com.quavinix.speedo.speedtest;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

class NeedleAnimation extends RotateAnimation {
    NeedleAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
    }

    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
    }
}
