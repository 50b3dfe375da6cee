/*
 * Reacts to three callbacks from the AdListener base, either by closing the given progress dialog
 * and opening SaveActivity or by calling into the outer activity's interstitialAd field.
 */
package app.editor.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import c.e.b.a.a.AdListener;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;
import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.SaveActivity;

public class SaveProgressCallback extends AdListener {
    public final ProgressDialog dialog;
    public final NextActivity.SaveImageTask owner;

    // Opens the save screen.
    @Override
    public void a() {
        // Finishing after startActivity removes the editing screen, so pressing back on the save
        // screen does not return to it.
        Intent intent = new Intent(owner.outer, SaveActivity.class);
        owner.outer.startActivity(intent);
        owner.outer.finish();
    }

    // Closes the progress dialog, then opens the save screen.
    @Override
    public void a(int error) {
        // The null and isShowing checks let this run when no dialog was given or the dialog is
        // already closed.
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
        Intent intent = new Intent(owner.outer, SaveActivity.class);
        owner.outer.startActivity(intent);
        owner.outer.finish();
    }

    // Closes the progress dialog and shows the ad.
    @Override
    public void d() {
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
        owner.outer.interstitialAd.a_23.b();
    }

    public SaveProgressCallback(NextActivity.SaveImageTask owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
