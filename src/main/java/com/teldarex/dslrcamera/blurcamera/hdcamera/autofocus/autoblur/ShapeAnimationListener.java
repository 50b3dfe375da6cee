package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur;

import android.view.animation.Animation;

/**
 * Set when the shape menu slides down. The menu is already visible when the slide starts, so
 * nothing is left to do when it ends.
 */
public class ShapeAnimationListener implements Animation.AnimationListener {
    public final MainActivity activity;

    public ShapeAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
