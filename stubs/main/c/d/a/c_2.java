// Stand-in for the colour picker library's picker view: a row of `density` hues; a tap picks the
// colour under the finger and tells the listeners.
package c.d.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class c_2 extends View {
    public enum c_3 {FLOWER, CIRCLE}

    public int density = 10;
    public Integer[] colors = new Integer[]{null, null, null, null, null};
    public int selectedColor = Color.WHITE;
    public final ArrayList<e_2> listeners = new ArrayList<>();
    private final Paint paint = new Paint();

    public c_2(Context context) {
        super(context);
        setMinimumHeight(120);
    }

    /**
     * This stub drops the renderer and always draws its own row of hues, unlike the library's
     * view, which draws with the renderer it is given.
     */
    public void setRenderer(c.d.a.k.c_2 renderer) {
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public void a(e_2 listener) {
        listeners.add(listener);
    }

    /** Sets the initial colours and selects the one at selectedIndex. */
    public void a(Integer[] colors, int selectedIndex) {
        this.colors = colors;
        if (colors[selectedIndex] != null) {
            selectedColor = colors[selectedIndex];
        }
    }

    public void setLightnessSlider(c.d.a.l.c_2 slider) {
    }

    public void setAlphaSlider(c.d.a.l.b_2 slider) {
    }

    public void setColorEdit(EditText colorEdit) {
    }

    public void a(LinearLayout preview, Integer selectedIndex) {
    }

    public int colorAt(int index) {
        return Color.HSVToColor(new float[]{360f * index / density, 1f, 1f});
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public Integer[] getAllColors() {
        colors[0] = selectedColor;
        return colors;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / density;
        for (int i = 0; i < density; i++) {
            paint.setColor(colorAt(i));
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int index = Math.min(density - 1, Math.max(0, (int) (event.getX() * density / getWidth())));
            selectedColor = colorAt(index);
            for (e_2 listener : listeners) {
                listener.a(selectedColor);
            }
        }
        return true;
    }

    /** The colour as #RRGGBB, or #AARRGGBB with alpha. */
    public static String a(int color, boolean alpha) {
        return alpha ? String.format("#%08X", color) : String.format("#%06X", 0xFFFFFF & color);
    }
}
