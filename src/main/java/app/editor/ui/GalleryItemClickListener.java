package app.editor.ui;

import android.view.View;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class GalleryItemClickListener implements View.OnClickListener
{
    public final NextActivity.EmojiAdapter activity;
    public final int position;

    @Override
    public void onClick(View view) {

        activity.outer.gridView.setVisibility(View.VISIBLE);
        // Unlike the page listener, the count here is the position plus one, so position 0 gives
        // 1.
        int count = position+1;
        // Every click builds a fresh adapter that replaces the previous one.
        activity.outer.stickerGridAdapter = activity.outer.new StickerGridAdapter(activity.outer,
                activity.items.get(position).folder , count);
        activity.outer.gridView.setAdapter(activity.outer.stickerGridAdapter);

        System.err.println(position+"   "+activity.items.get(position).folder+"  "+count);


    }


    public GalleryItemClickListener(NextActivity.EmojiAdapter activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
