/*
 * On a click, reads the package name of the app at this listener's position and opens its store
 * page. It tries the store app first, then a web page.
 */
package app.editor.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.SplashScreen;

/**
 * Opens the store page of the promoted app at position.
 */
public class PromotionAppClickListener implements View.OnClickListener {
    public final SplashScreen.PromotionAdapter adapter;
    public final int position;

    public PromotionAppClickListener(SplashScreen.PromotionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The package is looked up at click time, so it reflects the adapter's list as it is then.
        String packageName = adapter.apps.get(position).packageName;
        try {
            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Runs only when no installed activity handles the market: link; the same package is
            // opened as a web page instead.
            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
