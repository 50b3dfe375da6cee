// Stand-in for the ad network SDK's interstitial: it never has an ad, so each load fails on the main
// looper with error 3 (no fill), reaching the listener set after the load was asked for.
package c.e.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public static final int ERROR_NO_FILL = 3;

    public final Loader a_23 = new Loader();
    public AdListener listener;
    public String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public class Loader {
        public void a(AdRequest request) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.a(ERROR_NO_FILL);
                    }
                }
            });
        }

        /** Shows the ad; there is none to show. */
        public void b() {
        }
    }
}
