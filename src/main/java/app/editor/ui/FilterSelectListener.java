package app.editor.ui;

import android.view.View;

import blur.util.AdsHelper;
import blur.util.TouchListener;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class FilterSelectListener implements TouchListener.OnItemClickListener  {
    public final NextActivity activity;

    @Override
    public void onItemClick(View view, int position) {
        // The blend-mode index lives in AdsHelper.selectedBlendMode. The overlay reapplied is the last
        // overlay index in selectedOverlay, so mode and overlay combine.
        AdsHelper.selectedBlendMode = position;
        activity.blendMode = NextActivity.blendModeFor(activity, AdsHelper.selectedBlendMode);
        NextActivity.applyOverlay(activity, AdsHelper.selectedOverlay);
        activity.overlayTypeAdapter.notifyDataSetChanged();
    }

    public FilterSelectListener(NextActivity activity) {
        this.activity = activity;
    }
}
