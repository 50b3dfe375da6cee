/*
 * Keeps the stickers in static lists shared by every instance and draws them in list order, so
 * later stickers lie on top; the selected sticker gets a closed outline through its four mapped
 * corners. addSticker appends to all three lists together, so their indexes stay aligned. A touch
 * picks a sticker with stickerAt, then one finger moves it and two fingers pinch it, always
 * through that sticker's own matrix. mergeStickers burns the stickers into a copy of a photo,
 * scaling view pixels to photo pixels.
 */
package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.Common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import blur.util.Geometry;
import blur.util.ImageSticker;
import blur.util.Point2D;

/**
 * The stickers over the photo. The newest sticker is selected; a tap selects the top-most sticker
 * under the finger, one finger drags it, two fingers scale and turn it about their midpoint.
 */
public class StickerBtn extends View {
    /**
     * Static, so stickers survive this view being recreated. Drawing, merging and hit tests all
     * read this list only.
     */
    public static ArrayList<ImageSticker> stickerItems = new ArrayList<>();
    /**
     * Holds one bitmap per sticker, at the same index as stickerItems.
     */
    public static ArrayList<Bitmap> stickerBitmaps = new ArrayList<>();
    /** The placement matrix of each sticker, in the order they were added. */
    public static ArrayList<Matrix> stickerStates = new ArrayList<>();

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * The selected sticker's matrix when a second finger landed. Each pinch move starts again from
     * it, so error never builds up across moves.
     */
    private final Matrix startMatrix = new Matrix();
    private float lastX;
    private float lastY;
    private double startDistance;
    private double startAngle;
    /**
     * Non-null only while a two-finger gesture runs; null means a one-finger move drags.
     */
    private Point2D startMid;

    public StickerBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Before layout the view is 0 by 0, so the screen size stands in for the area the new
        // sticker is placed in.
        float width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        float height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        ImageSticker sticker = new ImageSticker(bitmap, width, height);
        // Deselects every earlier sticker first, so the new one is the only sticker selected.
        clearSelection();
        sticker.selected = true;
        stickerItems.add(sticker);
        stickerBitmaps.add(bitmap);
        // Adds the sticker's own Matrix object, not a copy, so later drags and pinches show in
        // stickerStates too.
        stickerStates.add(sticker.matrix);
        invalidate();
    }

    public void clearSelection() {
        for (ImageSticker sticker : stickerItems) {
            sticker.selected = false;
        }
        invalidate();
    }

    public int getTotalSize() {
        return stickerItems.size();
    }

    /** A copy of background with every sticker drawn on it as placed on this view. */
    public Bitmap mergeStickers(Bitmap background) {
        // Draws on a mutable copy; background itself is left unchanged.
        Bitmap merged = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(merged);
        if (getWidth() > 0 && getHeight() > 0) {
            // Sticker matrices are in view pixels. For example, a 540-wide view and a 1080-wide
            // photo give a factor of 2, so a sticker at view x 100 lands at photo x 200. Before
            // layout no scale is applied.
            canvas.scale((float) merged.getWidth() / getWidth(), (float) merged.getHeight() / getHeight());
        }
        for (ImageSticker sticker : stickerItems) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, bitmapPaint);
        }
        return merged;
    }

    /** The top-most sticker whose bitmap lies under (x, y), or null. */
    public ImageSticker stickerAt(float x, float y) {
        // Walks from the last-added sticker down, matching the drawing order, so an overlapped
        // sticker loses to the one drawn over it.
        for (int i = stickerItems.size() - 1; i >= 0; i--) {
            ImageSticker sticker = stickerItems.get(i);
            Matrix inverse = new Matrix();
            sticker.matrix.invert(inverse);
            float[] point = {x, y};
            // Maps the touch back into the sticker's bitmap pixels; the hit test is then a plain
            // rectangle check, which holds even when the sticker is turned or scaled.
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] <= sticker.bitmap.getWidth() && point[1] <= sticker.bitmap.getHeight()) {
                return sticker;
            }
        }
        return null;
    }

    /**
     * Returns the first selected sticker. Selection goes through clearSelection, so at most one is
     * selected.
     */
    private ImageSticker selected() {
        for (ImageSticker sticker : stickerItems) {
            if (sticker.selected) {
                return sticker;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ImageSticker sticker : stickerItems) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, bitmapPaint);
            if (sticker.selected) {
                sticker.matrix.mapPoints(sticker.mappedPoints, sticker.corners);
                float[] p = sticker.mappedPoints;
                canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[4], p[5],
                        p[4], p[5], p[6], p[7], p[6], p[7], p[0], p[1]}, sticker.paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read before the switch; on ACTION_DOWN a newly touched sticker becomes the target from
        // the next event on.
        ImageSticker sticker = selected();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ImageSticker touched = stickerAt(event.getX(), event.getY());
                if (touched == null) {
                    // Returning false on the down event means this view receives none of the rest
                    // of the gesture.
                    return false;
                }
                clearSelection();
                touched.selected = true;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (sticker != null) {
                    // Takes the starting matrix, finger distance, angle and midpoint for the pinch
                    // that follows.
                    startMatrix.set(sticker.matrix);
                    startDistance = Geometry.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    startAngle = angle(event);
                    startMid = Geometry.midpoint(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (sticker == null) {
                    break;
                }
                if (event.getPointerCount() >= 2 && startMid != null && startDistance > 0) {
                    // The ratio is measured against the pinch's start. For example, fingers 200
                    // apart at the start and 300 apart now give a scale of 1.5 about the starting
                    // midpoint.
                    float scale = (float) (Geometry.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / startDistance);
                    sticker.matrix.set(startMatrix);
                    sticker.matrix.postScale(scale, scale, (float) startMid.x, (float) startMid.y);
                    // Turns by the change in the finger line's angle since the second finger
                    // landed, about the same midpoint.
                    sticker.matrix.postRotate((float) (angle(event) - startAngle), (float) startMid.x, (float) startMid.y);
                    // Stores the ratio for the current pinch only, not the sticker's total size.
                    sticker.scale = scale;
                } else if (startMid == null) {
                    // Drags by how far the finger moved since the last event.
                    sticker.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Ends the pinch and restarts one-finger dragging from this event's first pointer,
                // so the next move does not jump.
                startMid = null;
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        invalidate();
        return true;
    }

    /**
     * The direction, in degrees, of the line from pointer 0 to pointer 1; it needs at least two
     * pointers.
     */
    private static double angle(MotionEvent event) {
        return Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
