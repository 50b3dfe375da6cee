package app.editor.ui;

import android.view.animation.Animation;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

/**
 * Set when a panel slides open. The panel is already visible when the slide starts, so nothing is
 * left to do when it ends; the other panels open the same way.
 */
public class CapOpenListener implements Animation.AnimationListener {
    public final NextActivity activity;

    public CapOpenListener(NextActivity activity) {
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
