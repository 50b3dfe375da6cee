// Stand-in for the colour picker library's alpha slider: it keeps the colour it was given.
package c.d.a.l;

import android.content.Context;
import android.view.View;

public class b_2 extends View {
    public int color;

    public b_2(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
    }
}
