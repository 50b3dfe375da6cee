package app.editor.ui;

import android.view.View;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class SaveClickListener implements View.OnClickListener {
    public final NextActivity activity;

    public void onClick(View view) {
        // The clicked view is passed straight through to saveImage on the activity.
        activity.saveImage(view);
    }

    public SaveClickListener(NextActivity activity) {
        this.activity = activity;
    }
}
