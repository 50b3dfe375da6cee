/*
 * Inherits everything from CapOpenListener, keeping the activity and doing nothing on any
 * animation event.
 */
package app.editor.ui;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class TattooOpenListener extends CapOpenListener {
    public TattooOpenListener(NextActivity activity) {
        super(activity);
    }
}
