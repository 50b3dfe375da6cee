// Stand-in for the colour picker library's dialog builder: an AlertDialog whose view is the picker
// row; sliders, colour edit and preview are off.
package c.d.a.j;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

public class c_2 {
    public AlertDialog.Builder a;
    public LinearLayout b;
    public c.d.a.c_2 c_4;
    public c.d.a.l.c_2 d;
    public c.d.a.l.b_2 e;
    public EditText f;
    public LinearLayout g;
    public boolean h;
    public boolean i;
    public boolean j;
    public boolean k;
    public int l = 1;
    public Integer[] n = new Integer[]{null, null, null, null, null};

    public c_2(Context context) {
        a = new AlertDialog.Builder(context);
        b = new LinearLayout(context);
        b.setOrientation(LinearLayout.VERTICAL);
        c_4 = new c.d.a.c_2(context);
        b.addView(c_4, new LinearLayout.LayoutParams(-1, 120));
        a.setView(b);
    }

    /** Index of the last set initial colour (0 when none is set). */
    public Integer b(Integer[] colors) {
        int index = 0;
        for (int i = 0; i < colors.length && colors[i] != null; i++) {
            index = i;
        }
        return index;
    }

    /** The colour at b(colors), white when none is set. */
    public int a(Integer[] colors) {
        Integer color = colors[b(colors)];
        return color == null ? -1 : color;
    }

    public static int a(Context context, int dimenId) {
        return (int) (context.getResources().getDimension(dimenId) + 0.5f);
    }
}
