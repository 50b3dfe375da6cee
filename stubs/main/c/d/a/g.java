// Stand-in for the colour picker library's view ids; they ship in the app's res.
package c.d.a;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.R;

public class g {
    public static final int image_preview = R.id.image_preview;
}
