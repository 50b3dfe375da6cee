package app.editor.ui;

import android.view.View;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class ActivityActionListener implements View.OnClickListener {
    public final NextActivity activity;

    @Override
    public void onClick(View v) {
        // The static openColorPicker receives the activity rather than the clicked view.
        NextActivity.openColorPicker(activity);
    }

    public ActivityActionListener(NextActivity activity) {
        this.activity = activity;
    }
}
