/*
 * Forwards a click to the given activity's onBackPressed, so the clicked view behaves like the
 * system back key on that screen.
 */
package app.editor.ui;

import android.view.View;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.MYCREATION_Activity;

public class BackClickListener implements View.OnClickListener {
    public final MYCREATION_Activity activity;

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

    public BackClickListener(MYCREATION_Activity activity) {
        this.activity = activity;
    }
}
