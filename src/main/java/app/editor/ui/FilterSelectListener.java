package app.editor.ui;

import android.view.View;

import blur.util.AdsHelper;
import blur.util.TouchListener;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class FilterSelectListener implements TouchListener.OnItemClickListener  {
    public final NextActivity activity;

    @Override
    public void onItemClick(View view, int position) {
        // The color index lives in AdsHelper.openCount. The style reapplied uses the last style
        // index in closeCount, so color and style combine.
        AdsHelper.openCount = position;
        activity.selectedColor = NextActivity.colorAt(activity, AdsHelper.openCount);
        NextActivity.applyTextStyle(activity, AdsHelper.closeCount);
        activity.colorPicker.callback.hide();
    }

    public FilterSelectListener(NextActivity activity) {
        this.activity = activity;
    }
}
