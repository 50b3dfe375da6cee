// Stand-in for the rate-this-app library's dismiss listener: forgets the dialog.
package c.f.a;

import android.content.DialogInterface;

public class f_2 implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        g.c_4 = null;
    }
}
