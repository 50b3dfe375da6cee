// Stand-in for the colour picker library's layout ids; they ship in the app's res.
package c.d.a;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.R;

public class h {
    public static final int picker_edit = R.layout.picker_edit;
    public static final int color_preview = R.layout.color_preview;
    public static final int color_selector = R.layout.color_selector;
}
