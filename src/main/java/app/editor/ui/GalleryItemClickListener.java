/*
 * On a tap, shows the sticker grid and gives it a new StickerGridAdapter built from the tapped
 * item's sticker count and a folder number derived from the position.
 */
package app.editor.ui;

import android.view.View;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class GalleryItemClickListener implements View.OnClickListener
{
    public final NextActivity.EmojiAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {

        adapter.outer.gridView.setVisibility(View.VISIBLE);
        // Unlike the page listener, the folder here is the position plus one, so position 0 gives
        // 1.
        int folderId = position+1;
        // A new adapter replaces the previous one on every tap rather than updating it.
        adapter.outer.stickerGridAdapter = adapter.outer.new StickerGridAdapter(adapter.outer,
                adapter.items.get(position).stickerCount , folderId);
        adapter.outer.gridView.setAdapter(adapter.outer.stickerGridAdapter);

        // Logs the position, sticker count and folder to standard error.
        System.err.println(position+"   "+adapter.items.get(position).stickerCount+"  "+folderId);


    }


    public GalleryItemClickListener(NextActivity.EmojiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
