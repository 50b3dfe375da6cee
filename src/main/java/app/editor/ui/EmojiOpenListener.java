/*
 * A CapOpenListener with no additions; every animation callback stays empty as inherited.
 */
package app.editor.ui;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class EmojiOpenListener extends CapOpenListener {
    public EmojiOpenListener(NextActivity activity) {
        super(activity);
    }
}
