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
        activity.textLabel = new TextView(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.textLabel.setLayoutParams(layoutParams);
        activity.textLabel.setTextColor(NextActivity.edtAddText.getTextColors());
        activity.textLabel.setTypeface(NextActivity.edtAddText.getTypeface());
        activity.textLabel.setTextSize(48.0f);
        String text = NextActivity.edtAddText.getText().toString();
        // One space pads each side of the trimmed text. The check below trims again, so padding
        // alone counts as empty.
        activity.textLabel.setText(" " + text.trim() + " ");
        if (activity.textLabel.getText().toString().trim().length() == 0) {
            // On empty input the new view stays assigned to textLabel but is never added to the
            // layout.
            Toast.makeText(activity, "Please enter Text", Toast.LENGTH_SHORT).show();
            return;
        }
        // The view is added invisible with caching off, so it takes part in layout without
        // showing. The timer below captures it into the sticker button.
        activity.textLabel.setVisibility(View.INVISIBLE);
        activity.textLabel.setDrawingCacheEnabled(false);
        activity.frameTxt.addView(activity.textLabel);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(NextActivity.edtAddText.getWindowToken(), 0);

        // Waits a second so the text view is laid out before its drawing cache is taken.
        new CountDownTimer(1000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                activity.textLabel.setDrawingCacheEnabled(true);
                activity.textLabel.buildDrawingCache();
                NextActivity.stickerView.setVisibility(View.VISIBLE);
                // The sticker bitmap is the text view's drawing cache, and the text panel closes
                // only after it is handed over.
                NextActivity.stickerView.addSticker(activity.textLabel.getDrawingCache());
                activity.hideTextPanel();
            }
        }.start();

    }

    public TextStickerListener(NextActivity activity) {
        this.activity = activity;
    }
}
