// Stand-in for the colour picker library's dimension ids; they ship in the app's res.
package c.d.a;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.R;

public class f_2 {
    public static final int default_slider_height = R.dimen.default_slider_height;
}
