package app.editor.ui;

import android.graphics.Typeface;
import android.view.View;

import blur.util.AdsHelper;
import blur.util.TouchListener;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class FontSelectListener implements TouchListener.OnItemClickListener {
    public final NextActivity activity;

    @Override
    public void onItemClick(View view, int position) {
        AdsHelper.selectedFont = position;
        // The font is loaded by name from the assets fonts folder. A missing file makes
        // createFromAsset throw before the list is refreshed.
        Typeface textFont = Typeface.createFromAsset(activity.getAssets(), "fonts/" + activity.fontNames.get(position));
        NextActivity.edtAddText.setTypeface(textFont);
        activity.fontAdapter.notifyDataSetChanged();
    }

    public FontSelectListener(NextActivity activity) {
        this.activity = activity;
    }
}
