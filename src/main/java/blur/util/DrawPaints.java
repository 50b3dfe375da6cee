/*
 * Groups a black stroke paint 8 pixels wide, a gray fill paint and an empty path; each instance
 * creates its own objects, so holders never share paint state.
 */
package blur.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class DrawPaints {

    public Paint fillPaint;
    public Paint strokePaint;
    public Path path;

    public DrawPaints(){

        strokePaint = new Paint();

        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(8);
        strokePaint.setStyle(Paint.Style.STROKE);


        fillPaint = new Paint();
        fillPaint.setColor(Color.GRAY);

        fillPaint.setStrokeWidth(8);
        fillPaint.setStyle(Paint.Style.FILL);

        path = new Path();
    }

}
