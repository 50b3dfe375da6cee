/*
 * Animation listener whose onAnimationEnd hides the add-effect panel and restores the tab's
 * unselected look: plain icon shown, selected icon hidden, label white. It writes to
 * NextActivity's static views, so those must be assigned before the animation ends.
 */
package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

public class TabOneAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        NextActivity.llAddEffect.setVisibility(View.GONE);
        NextActivity.ivAddEffect.setVisibility(View.VISIBLE);
        NextActivity.ivAddEffectSelect.setVisibility(View.GONE);
        NextActivity.tvEffect.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * The NextActivity argument is ignored; the views are reached through static fields.
     */
    public TabOneAnimationListener(NextActivity nextActivity) {
    }
}
