// Stand-in for the app-open ad service: it never has an ad ready.
package c.e.b.a.a;

import android.app.Activity;

public class AdManager {
    public boolean isAdReady() {
        return false;
    }

    public void showAd(Activity activity) {
    }
}
