/*
 * Keeps resultBitmap as a copy of MainActivity.sourceBitmap with every stroke painted on it
 * through a shader of blurredBitmap. Each stroke therefore shows the blurred pixels at the same
 * image position. Touches are mapped through the inverse of imageMatrix, so strokes and their
 * widths are stored in image pixels. redraw can rebuild the whole result from strokes after the
 * source or blur changes. In zoom mode only imageMatrix changes, and zoomScale tracks its scale
 * relative to the fit-to-view scale.
 */
package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

import blur.util.Geometry;
import blur.util.Point2D;

/**
 * Brush blur. Shows resultBitmap: MainActivity.sourceBitmap with every finger stroke painted from
 * blurredBitmap. In mode 0 a finger paints (offset upwards by the offset bar), in mode 1 it pans and
 * pinch-zooms the image. Strokes are kept in image pixels, so they stay on the image while zooming.
 */
public class TouchImageView extends ImageView {
    public int blurRadius = 12;
    public float brushSize = 100;
    /**
     * The current scale divided by baseScale, so 1.0 means the photo is fitted to the view.
     */
    public float zoomScale = 1.0f;
    /**
     * Any value other than 0 is treated as pan and zoom.
     */
    public int mode = 0;
    public Bitmap blurredBitmap;
    public Bitmap resultBitmap;

    /**
     * A parallel list: strokeWidths holds, at the same index, the width each stroke was drawn
     * with.
     */
    public final ArrayList<Path> strokes = new ArrayList<>();
    public final ArrayList<Float> strokeWidths = new ArrayList<>();
    public final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Maps image pixels to view pixels; its inverse turns touches into image pixels.
     */
    public final Matrix imageMatrix = new Matrix();
    /**
     * The scale that fits the photo into the view, set by resetMatrix.
     */
    public float baseScale = 1.0f;

    /**
     * The stroke being drawn, or null between strokes.
     */
    private Path currentPath;
    private final Matrix startMatrix = new Matrix();
    private final PointF last = new PointF();
    private double startDistance;
    private Point2D startMid;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Clears the strokes and starts again from the current source and blurred images. */
    public void initDrawing() {
        // Strokes are dropped even when there is no source, so an old stroke cannot reappear on
        // the next photo.
        strokes.clear();
        strokeWidths.clear();
        if (MainActivity.sourceBitmap == null) {
            return;
        }
        blurredBitmap = MainActivity.blurredBitmap;
        // The shader is set before redraw, so strokes drawn from now on reveal the new blurred
        // image.
        updateBlur();
        redraw();
    }

    public void resetZoom() {
        // Only resets the number; imageMatrix is left as it is.
        zoomScale = 1.0f;
    }

    /** Fits the image into the view, centred. */
    public void resetMatrix() {
        imageMatrix.reset();
        if (resultBitmap != null && getWidth() > 0 && getHeight() > 0) {
            // Fit-centre. A 1080x1500 view and a 2160x1440 photo give the scales 0.5 and 1.04, so
            // baseScale is 0.5. The photo then shows 1080x720 and is moved down (1500-720)/2 =
            // 390.
            baseScale = Math.min((float) getWidth() / resultBitmap.getWidth(), (float) getHeight() / resultBitmap.getHeight());
            imageMatrix.setScale(baseScale, baseScale);
            imageMatrix.postTranslate((getWidth() - resultBitmap.getWidth() * baseScale) / 2,
                    (getHeight() - resultBitmap.getHeight() * baseScale) / 2);
        }
        // Applied even when nothing was fitted, leaving the identity matrix.
        setImageMatrix(imageMatrix);
    }

    /** The brush is brushSize view pixels wide at zoom 1, kept in image pixels. */
    public void updateBrush() {
        // For example, brushSize 100 with baseScale 0.5 gives a 200-pixel image stroke, which
        // shows as 100 view pixels at zoom 1.
        brushPaint.setStrokeWidth(brushSize / baseScale);
    }

    public void updateBlur() {
        if (blurredBitmap != null) {
            // The clamp shader lays blurredBitmap pixel for pixel over image coordinates, which is
            // why strokes must be kept in image pixels.
            brushPaint.setShader(new BitmapShader(blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    /** Paints the source again with every stroke on it. */
    public void redraw() {
        if (MainActivity.sourceBitmap == null) {
            return;
        }
        resultBitmap = MainActivity.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(resultBitmap);
        // Saves the live brush width, since each stored stroke is drawn with its own width.
        // Without the restore, the next new stroke would take the last stroke's width.
        float width = brushPaint.getStrokeWidth();
        for (int i = 0; i < strokes.size(); i++) {
            brushPaint.setStrokeWidth(strokeWidths.get(i));
            canvas.drawPath(strokes.get(i), brushPaint);
        }
        brushPaint.setStrokeWidth(width);
        // Shows a new bitmap; the strokes are not kept in the old one.
        setImageBitmap(resultBitmap);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fits the photo again while it is not zoomed; the brush row showing or hiding keeps a
        // zoomed photo's zoom and pan.
        if (oldw == 0 && oldh == 0 || zoomScale == 1.0f) {
            // resetMatrix runs first because updateBrush divides by the baseScale it sets.
            resetMatrix();
            updateBrush();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (resultBitmap == null) {
            // The touch is consumed even without an image, so it does not pass to views behind.
            return true;
        }
        if (mode == 0) {
            paint(event);
        } else {
            zoom(event);
        }
        invalidate();
        return true;
    }

    private void paint(MotionEvent event) {
        // Moves the painted spot up by the offset bar's value, so it is not hidden under the
        // finger.
        float[] point = {event.getX(), event.getY() - MainActivity.offsetSeekBar.getProgress()};
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        // With the fit from resetMatrix (scale 0.5, moved down 390), a touch at (100, 500) with
        // offset 50 gives view (100, 450). That maps to image (200, 120).
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(point[0], point[1]);
                // A zero-length segment, so a tap without movement still leaves a round dot.
                currentPath.lineTo(point[0], point[1]);
                strokes.add(currentPath);
                // Stores the width now in use, so a later brush-size change leaves this stroke as
                // drawn.
                strokeWidths.add(brushPaint.getStrokeWidth());
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath == null) {
                    return;
                }
                currentPath.lineTo(point[0], point[1]);
                break;
            // Any other action ends the stroke, including a second finger landing or the finger
            // lifting. Nothing is drawn for it.
            default:
                currentPath = null;
                return;
        }
        // Draws only the current path onto the existing result; a full rebuild happens only in
        // redraw.
        new Canvas(resultBitmap).drawPath(currentPath, brushPaint);
    }

    private void zoom(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag is measured from this snapshot and the down position, so each move sets
                // the total offset rather than adding to it.
                startMatrix.set(imageMatrix);
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startMatrix.set(imageMatrix);
                startDistance = Geometry.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                startMid = Geometry.midpoint(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                break;
            case MotionEvent.ACTION_MOVE:
                // Every move restarts from the snapshot, so scale and pan never compound between
                // events.
                imageMatrix.set(startMatrix);
                if (event.getPointerCount() >= 2 && startMid != null && startDistance > 0) {
                    float scale = (float) (Geometry.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / startDistance);
                    Point2D mid = Geometry.midpoint(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    // Scales about where the pinch began, then follows the midpoint, so the
                    // fingers can pan while zooming.
                    imageMatrix.postScale(scale, scale, (float) startMid.x, (float) startMid.y);
                    imageMatrix.postTranslate((float) (mid.x - startMid.x), (float) (mid.y - startMid.y));
                } else if (startMid == null) {
                    // One finger, or a finger left after a pinch, pans by its distance from last.
                    imageMatrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                }
                float[] values = new float[9];
                imageMatrix.getValues(values);
                // Reads the x scale from the matrix. For example, 1.0 against a baseScale of 0.5
                // gives zoomScale 2.
                zoomScale = values[Matrix.MSCALE_X] / baseScale;
                setImageMatrix(imageMatrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                startMid = null;
                // The next gesture continues from the view as it is now, not from the older
                // snapshot.
                startMatrix.set(imageMatrix);
                // Pans on from the finger that stays down, not the one lifted.
                int stays = event.getActionIndex() == 0 && event.getPointerCount() > 1 ? 1 : 0;
                last.set(event.getX(stays), event.getY(stays));
                break;
        }
    }
}
