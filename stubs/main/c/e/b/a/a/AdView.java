// Stand-in for the ad network SDK's banner view: an empty view, as a network with no ad to show.
package c.e.b.a.a;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {
    public AdSize adSize;
    public String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(AdRequest request) {
    }
}
