package app.editor.ui;

import android.view.View;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class GalleryItemClickListener implements View.OnClickListener
{
    public final NextActivity.CategoryAdapter activity;
    public final int position;

    @Override
    public void onClick(View view) {

        activity.outer.stickerRecycler.setVisibility(View.VISIBLE);
        // Unlike the page listener, the count here is the position plus one, so position 0 gives
        // 1.
        int count = position+1;
        // Every click builds a fresh adapter that replaces the previous one.
        activity.outer.stickerItemAdapter = activity.outer.new StickerItemAdapter(activity.outer,
                activity.categories.get(position).folder , count);
        activity.outer.stickerRecycler.setAdapter(activity.outer.stickerItemAdapter);

        System.err.println(position+"   "+activity.categories.get(position).folder+"  "+count);


    }


    public GalleryItemClickListener(NextActivity.CategoryAdapter activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
