/*
 * Overlay panel slide listener; it adds nothing to CapOpenListener, whose three callbacks are
 * empty.
 */
package app.editor.ui;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class OverlayOpenListener extends CapOpenListener {
    public OverlayOpenListener(NextActivity activity) {
        super(activity);
    }
}
