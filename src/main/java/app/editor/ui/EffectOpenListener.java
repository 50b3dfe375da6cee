/*
 * Adds nothing to CapOpenListener; it passes the activity up and inherits its empty animation
 * callbacks.
 */
package app.editor.ui;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class EffectOpenListener extends CapOpenListener {
    public EffectOpenListener(NextActivity activity) {
        super(activity);
    }
}
