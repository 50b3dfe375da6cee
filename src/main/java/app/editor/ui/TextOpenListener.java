/*
 * Only a constructor; the empty animation callbacks come from CapOpenListener.
 */
package app.editor.ui;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class TextOpenListener extends CapOpenListener {
    public TextOpenListener(NextActivity activity) {
        super(activity);
    }
}
