// Stand-in for the rate-this-app library's R holder; the strings ship in the app's res.
package c.f.a;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.R;

public class a_2 {
    public static final int rta_dialog_title = R.string.rta_dialog_title;
    public static final int rta_dialog_message = R.string.rta_dialog_message;
    public static final int rta_dialog_cancel = R.string.rta_dialog_cancel;
    public static final int rta_dialog_no = R.string.rta_dialog_no;
    public static final int rta_dialog_ok = R.string.rta_dialog_ok;
}
