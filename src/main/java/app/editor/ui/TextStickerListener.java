package app.editor.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class TextStickerListener implements View.OnClickListener {
    public final NextActivity activity;

    @Override
    public void onClick(View view) {
        NextActivity nextActivity = activity;
        nextActivity.textSticker = null;
        nextActivity.textSticker = new TextView(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.textSticker.setLayoutParams(layoutParams);
        activity.textSticker.setTextColor(NextActivity.textInput.getTextColors());
        activity.textSticker.setTypeface(NextActivity.textInput.getTypeface());
        activity.textSticker.setTextSize(48.0f);
        String obj = NextActivity.textInput.getText().toString();
        // One space pads each side of the trimmed text. The check below trims again, so padding
        // alone counts as empty.
        activity.textSticker.setText(" " + obj.trim() + " ");
        if (activity.textSticker.getText().toString().trim().length() == 0) {
            // On empty input the new view stays assigned to textSticker but is never added to the
            // layout.
            Toast.makeText(activity, "Please enter Text", 0).show();
            return;
        }
        // The view is added invisible with caching off, so it takes part in layout without
        // showing. The timer below captures it into the sticker button.
        activity.textSticker.setVisibility(View.INVISIBLE);
        activity.textSticker.setDrawingCacheEnabled(false);
        activity.stickerLayout.addView(activity.textSticker);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.textEditor.getWindowToken(), 0);

        // Waits a second so the text view is laid out before its drawing cache is taken.
        new CountDownTimer(1000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                activity.textSticker.setDrawingCacheEnabled(true);
                activity.textSticker.buildDrawingCache();
                NextActivity.stickerButton.setVisibility(View.VISIBLE);
                // The sticker bitmap is the text view's drawing cache, and finishTextSticker runs
                // only after it is handed over.
                NextActivity.stickerButton.setStickerBitmap(activity.textSticker.getDrawingCache());
                activity.finishTextSticker();
            }
        }.start();

    }

    public TextStickerListener(NextActivity activity) {
        this.activity = activity;
    }
}
