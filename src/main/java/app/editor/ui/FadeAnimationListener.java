package app.editor.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class FadeAnimationListener implements Animation.AnimationListener {


    /**
     * When the fade ends, the cap panel and the selected cap icon leave the layout, the plain
     * cap icon shows, and the cap label turns white.
     */
    public void onAnimationEnd(Animation animation) {
        NextActivity.llAddCap.setVisibility(View.GONE);
        NextActivity.ivCap.setVisibility(View.VISIBLE);
        NextActivity.ivCapSelect.setVisibility(View.GONE);
        NextActivity.tvCap.setTextColor(Color.parseColor("#ffffff"));
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    public FadeAnimationListener(NextActivity activity) {
    }
}
