package app.editor.ui;

import android.view.View;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.Common.StickerBtn;
import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class StickerClickListener implements View.OnClickListener {
    public final NextActivity.StickerAdapter activity;
    public final int position;

    @Override
    public void onClick(View view) {
        activity.outer.prepareSticker();
        activity.selectedPosition = position;
        NextActivity.stickerButton.setVisibility(View.VISIBLE);
        StickerBtn button = NextActivity.stickerButton;
        // The asset path is the adapter folder plus the position, so files are numbered from 0.
        // Position 3 loads folder/3.png.
        button.setStickerBitmap(activity.outer.loadBitmapFromAssets(activity.outer, activity.folder + "/" + position + ".png"));



    }

    public StickerClickListener(NextActivity.StickerAdapter activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
