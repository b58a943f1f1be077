/*
 * Listens to an animation and acts only on its end, leaving the start and repeat callbacks empty.
 */
package com.quavinix.speedo.speedtest;

import android.view.animation.Animation;

class BringToFrontAnimationListener implements Animation.AnimationListener {

    final SpeedTestFragment fragment;

    BringToFrontAnimationListener(SpeedTestFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Raising the needle after the animation keeps it drawn above its sibling views in the
        // parent.
        fragment.needle.bringToFront();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
