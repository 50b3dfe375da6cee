package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Reads static view fields of NextActivity, so they must be assigned before the animation ends.
 * The constructor argument is not kept.
 */
public class TabOneAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        NextActivity.tabOneAnimView.setVisibility(RelativeLayout.GONE);
        NextActivity.tabOneShownView.setVisibility(RelativeLayout.VISIBLE);
        NextActivity.tabOneHiddenView.setVisibility(View.GONE);
        NextActivity.tabOneLabel.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public TabOneAnimationListener(NextActivity nextActivity) {
    }
}
