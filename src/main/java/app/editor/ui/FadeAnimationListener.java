package app.editor.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class FadeAnimationListener implements Animation.AnimationListener {


    /**
     * When the fade ends, the animated and overlay panels leave the layout, the default panel
     * shows, and the title turns white.
     */
    public void onAnimationEnd(Animation animation) {
        NextActivity.animatedPanel.setVisibility(View.GONE);
        NextActivity.defaultPanel.setVisibility(View.VISIBLE);
        NextActivity.overlayPanel.setVisibility(View.GONE);
        NextActivity.titleText.setTextColor(Color.parseColor("#ffffff"));
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    public FadeAnimationListener(NextActivity activity) {
    }
}
