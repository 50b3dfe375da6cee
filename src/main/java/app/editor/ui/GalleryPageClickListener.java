package app.editor.ui;

import android.view.View;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class GalleryPageClickListener implements View.OnClickListener {
    public final NextActivity.TattooAdapter owner;
    public final int position;

    @Override
    public void onClick(View view) {
        owner.outer.gridView.setVisibility(View.VISIBLE);
        // The folder passed to the sticker adapter is the page position plus 16, so position 0
        // gives 16 and position 3 gives 19.
        int folderId = position + 15 + 1;
        owner.outer.stickerGridAdapter = owner.outer.new StickerGridAdapter(owner.outer, owner.items.get(position).stickerCount, folderId);
        owner.outer.gridView.setAdapter(owner.outer.stickerGridAdapter);
    }

    public GalleryPageClickListener(NextActivity.TattooAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
