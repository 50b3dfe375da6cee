/*
 * Animation listener whose onAnimationEnd hides the add-text panel and restores the text tab's
 * unselected look: plain icon shown, selected icon hidden, label white. It writes to
 * NextActivity's static views, which must be assigned before the animation ends.
 */
package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

public class TabTwoAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
            NextActivity.llAddText.setVisibility(View.GONE);
            NextActivity.ivAddText.setVisibility(View.VISIBLE);
            NextActivity.ivAddTextSelect.setVisibility(View.GONE);
            NextActivity.tvText.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * The NextActivity argument is ignored; the views are reached through static fields.
     */
    public TabTwoAnimationListener(NextActivity nextActivity) {
    }
}
