// Stand-in for the ad network SDK's initialiser; there is no network to start.
package c.e.b.a.f.a;

import android.content.Context;

public class w32 {
    private static final w32 INSTANCE = new w32();

    public static w32 a() {
        return INSTANCE;
    }

    public void a(Context context, String appId, Object settings) {
    }
}
