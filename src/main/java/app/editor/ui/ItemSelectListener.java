package app.editor.ui;

import android.view.View;

import blur.util.AdsHelper;
import blur.util.TouchListener;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class ItemSelectListener implements TouchListener.OnItemClickListener {
    public final NextActivity activity;

    @Override
    public void onItemClick(View view, int position) {
        // The chosen overlay index is stored in AdsHelper.selectedOverlay, which the blend-mode list
        // also reads when it reapplies the overlay.
        AdsHelper.selectedOverlay = position;
        NextActivity.applyOverlay(activity, AdsHelper.selectedOverlay);
        activity.overlayAdapter.notifyDataSetChanged();
    }


    public ItemSelectListener(NextActivity activity) {
        this.activity = activity;
    }
}
