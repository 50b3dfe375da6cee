// Stand-in for the colour picker library's lightness slider: it keeps the colour it was given.
package c.d.a.l;

import android.content.Context;
import android.view.View;

public class c_2 extends View {
    public int color;

    public c_2(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
    }
}
