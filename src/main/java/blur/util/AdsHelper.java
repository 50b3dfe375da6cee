/*
 * Holds app-wide static state for the editor screens, plus two UI helpers: a rating dialog gated
 * by a resume counter and a progress dialog that blocks input. Every caller shares the static
 * fields, and nothing here resets them, so their values last until the process ends.
 * showRateDialog reads resumeCount but leaves it to callers to advance it. showProgress must be
 * called with true before any call with false, because hiding acts on the dialog from the last
 * show.
 */
package blur.util;

import androidx.appcompat.app.AlertDialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.R;

import java.lang.ref.WeakReference;

public class AdsHelper {
    public static ProgressDialog progressDialog;

    public static int selectedBlendMode = 0;
    public static int selectedOverlay = 0;
    public static int blendMode = 0;
    /**
     * Read only by showRateDialog here; the dialog step runs when this is a multiple of 5, such as
     * 0, 5 or 10, and is skipped for 1 to 4.
     */
    public static int resumeCount = 0;
    public static int selectedFont = 0;
    public static Bitmap cachedBitmap;
    /**
     * Five labels, at indexes 0 to 4.
     */
    public static String[] blendModeNames = {"Overlay", "Screen", "Darken", "Lighten", "Add"};
    public static String savedImagePath = "";

    public static  String bannerAdUnitId = "YOUR_AD_UNIT_ID_1";

    public static String interstitialAdUnitId = "YOUR_AD_UNIT_ID_2";

    public static String rewardedAdUnitId = "YOUR_AD_UNIT_ID_3";
    public static String nativeAdUnitId = "YOUR_AD_UNIT_ID_3";

    //Shows the rate dialog every fifth resume, then resets the rating config
   public static void showRateDialog(final Context mContext) {
        // resumeCount is not changed here, so the caller drives it; 0 also passes, so the first
        // call with an unchanged count shows the dialog.
        if (resumeCount % 5 == 0) {
            c.f.a.g.c(mContext);
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            WeakReference<AlertDialog> dialogRef = c.f.a.g.c_4;
            // The dialog is held only through a WeakReference, so a new one is built only when
            // none was stored or the stored one has been garbage collected.
            if (dialogRef == null || dialogRef.get() == null) {
                // Each text id uses the value read from the current config when it is non-zero and
                // falls back to the default resource otherwise; for example, a title value of 0
                // gives rta_dialog_title.
                int titleId = c.f.a.g.b_2.a(c.f.a.g.a) != 0 ? c.f.a.g.b_2.a(c.f.a.g.a) : c.f.a.a_2.rta_dialog_title;
                int messageId = c.f.a.g.b_2.b(c.f.a.g.a) != 0 ? c.f.a.g.b_2.b(c.f.a.g.a) : c.f.a.a_2.rta_dialog_message;
                int cancelId = c.f.a.g.b_2.c(c.f.a.g.a) != 0 ? c.f.a.g.b_2.c(c.f.a.g.a) : c.f.a.a_2.rta_dialog_cancel;
                int noId = c.f.a.g.b_2.d(c.f.a.g.a) != 0 ? c.f.a.g.b_2.d(c.f.a.g.a) : c.f.a.a_2.rta_dialog_no;
                int okId = c.f.a.g.b_2.e(c.f.a.g.a) != 0 ? c.f.a.g.b_2.e(c.f.a.g.a) : c.f.a.a_2.rta_dialog_ok;
                builder.setTitle(builder.getContext().getText(titleId));
                builder.setMessage(builder.getContext().getText(messageId));
                builder.setCancelable(c.f.a.g.a.g);
                c.f.a.b_2 okListener = new c.f.a.b_2(mContext);
                builder.setPositiveButton(builder.getContext().getText(okId), okListener);
                c.f.a.c_2 cancelListener = new c.f.a.c_2(mContext);
                builder.setNeutralButton(builder.getContext().getText(cancelId), cancelListener);
                c.f.a.d_2 noListener = new c.f.a.d_2(mContext);
                builder.setNegativeButton(builder.getContext().getText(noId), noListener);
                c.f.a.e_2 dialogCancelListener = new c.f.a.e_2(mContext);
                builder.setOnCancelListener(dialogCancelListener);
                c.f.a.f_2 dialogDismissListener = new c.f.a.f_2();
                builder.setOnDismissListener(dialogDismissListener);
                AlertDialog dialog = builder.create();
                dialog.show();
                c.f.a.g.c_4 = new WeakReference<>(dialog);
            }
            // These replacements run whether or not a dialog was built, so the next qualifying
            // call reads the new config and listener.
            c.f.a.g.b_2 config = new c.f.a.g.b_2(1, 3);
            config.c = R.string.dialog_message;
            c.f.a.g.a = config;
            c.f.a.g.b = new c.f.a.g.a_2() {
            };
        }
    }

    public static void showProgress(Context context, Boolean show) {
        if (show) {
            // Each show call makes a new dialog and overwrites the static reference, so a later
            // hide call closes only the newest one.
            progressDialog = new ProgressDialog(context);
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.colorTransperent);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog.setContentView(R.layout.progressdialog);
            return;
        }
        progressDialog.cancel();
        progressDialog.dismiss();
    }


}
