package app.editor.ui;

import android.view.View;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.Common.StickerBtn;
import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class StickerClickListener implements View.OnClickListener {
    public final NextActivity.CapAdapter activity;
    public final int position;

    @Override
    public void onClick(View view) {
        activity.outer.closeAllPanels();
        activity.index = position;
        NextActivity.stickerView.setVisibility(View.VISIBLE);
        StickerBtn button = NextActivity.stickerView;
        // The asset path is the adapter folder plus the position, so files are numbered from 0.
        // Position 3 loads folder/3.png.
        button.addSticker(activity.outer.loadAssetBitmap(activity.outer, activity.folderId + "/" + position + ".png"));



    }

    public StickerClickListener(NextActivity.CapAdapter activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
