package app.editor.ui;

import android.view.View;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class GalleryPageClickListener implements View.OnClickListener {
    public final NextActivity.ExtraCategoryAdapter owner;
    public final int position;

    @Override
    public void onClick(View view) {
        owner.outer.stickerRecycler.setVisibility(View.VISIBLE);
        // The number passed to the sticker adapter is the page position plus 16, so position 0
        // gives 16 and position 3 gives 19.
        int i = position + 15 + 1;
        owner.outer.stickerItemAdapter = owner.outer.new StickerItemAdapter(owner.outer, owner.categories.get(position).folder, i);
        owner.outer.stickerRecycler.setAdapter(owner.outer.stickerItemAdapter);
    }

    public GalleryPageClickListener(NextActivity.ExtraCategoryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
