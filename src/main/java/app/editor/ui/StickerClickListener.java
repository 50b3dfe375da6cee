/*
 * On a tap, closes open panels, records the position as the adapter's index, shows the sticker
 * view and adds a bitmap read from the asset path folderId/position.png, so folder 3 and position
 * 5 load 3/5.png.
 */
package app.editor.ui;

import android.view.View;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class StickerClickListener implements View.OnClickListener {
    public final NextActivity.CapAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        adapter.outer.closeAllPanels();
        adapter.index = position;
        NextActivity.stickerView.setVisibility(View.VISIBLE);
        NextActivity.stickerView.addSticker(adapter.outer.loadAssetBitmap(adapter.outer, adapter.folderId + "/" + position + ".png"));



    }

    public StickerClickListener(NextActivity.CapAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
