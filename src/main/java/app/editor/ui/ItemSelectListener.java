package app.editor.ui;

import android.view.View;

import blur.util.AdsHelper;
import blur.util.TouchListener;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class ItemSelectListener implements TouchListener.OnItemClickListener {
    public final NextActivity activity;

    @Override
    public void onItemClick(View view, int position) {
        // The chosen style index is stored in AdsHelper.closeCount, which the color picker also
        // reads when it reapplies the text style.
        AdsHelper.closeCount = position;
        NextActivity.applyTextStyle(activity, AdsHelper.closeCount);
        activity.stylePicker.callback.hide();
    }


    public ItemSelectListener(NextActivity activity) {
        this.activity = activity;
    }
}
