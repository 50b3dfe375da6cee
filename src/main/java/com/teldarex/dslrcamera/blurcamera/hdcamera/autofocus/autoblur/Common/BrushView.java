package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.Common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import blur.util.DrawPaints;

/**
 * Preview of the brush: a filled circle as wide as the brush, outlined while it shows the brush
 * size (isLens) rather than the blur strength.
 */
public class BrushView extends View {
    public DrawPaints paints = new DrawPaints();
    public boolean isLens;
    public float shapeRadiusRatio;

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the width of the circle in view pixels.
     */
    public void setShapeRadiusRatio(float shapeRadiusRatio) {
        this.shapeRadiusRatio = shapeRadiusRatio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = shapeRadiusRatio / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paints.fillPaint);
        if (isLens) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paints.strokePaint);
        }
    }
}
