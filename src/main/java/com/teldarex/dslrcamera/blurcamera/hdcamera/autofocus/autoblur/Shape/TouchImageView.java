package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.Shape;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.MainActivity;

import blur.util.Geometry;
import blur.util.Point2D;

/**
 * Shape blur. Shows one version of the photo and, inside the chosen shape, the other one: the
 * shape (alphaMask scaled to shapeSize view pixels as shapeBitmap) is drawn through maskPaint, whose
 * shader is the other version in image pixels. One finger moves shapeCenter, two fingers scale
 * shapeSize and turn shapeRotation. matrixValues holds the image matrix that composeMaskedImage
 * maps back with.
 */
public class TouchImageView extends ImageView {
    public PointF shapeCenter = new PointF(-5000.0f, -5000.0f);
    public float shapeSize = 300;
    public float shapeRotation;
    public int blurRadius = 12;
    public boolean shapeInitialized;
    public boolean shapeSelected;
    /** True while the blurred photo is the base and the shape shows it clear. */
    public boolean blurBackground = true;
    public int selectedIndex = -1;
    public int selectedCategory = -1;
    public int borderResId;
    public int maskWidth;
    public int maskOffset;
    public Bitmap maskBitmap;
    public Bitmap alphaMask;
    public Bitmap shapeBitmap;
    public Bitmap borderBitmap;
    public Bitmap canvasBitmap;
    public Canvas maskCanvas;
    public BitmapShader clearShader;
    public BitmapShader blurredShader;
    public Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public float[] matrixValues = new float[9];

    private final PointF last = new PointF();
    private double startDistance;
    private double startAngle;
    private float startSize;
    private float startRotation;
    private Point2D lastMid;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Back to a fresh shape on the blurred photo, after a new photo was loaded. */
    public void resetShape() {
        shapeRotation = 0;
        shapeSelected = false;
        blurBackground = true;
        clearShader = new BitmapShader(MainActivity.shapeSourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        blurredShader = new BitmapShader(MainActivity.shapeBlurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        maskPaint.setShader(clearShader);
    }

    /** A new empty layer the size of the view. */
    public void clearCanvas() {
        canvasBitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        shapeBitmap = null;
    }

    /** The raw image resId, scaled to size x size. */
    public Bitmap loadScaledBitmap(Resources resources, int resId, int size) {
        Bitmap bitmap = BitmapFactory.decodeStream(resources.openRawResource(resId));
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /**
     * Brings matrixValues, the shape's place and shapeBitmap up to date, then redraws. A shape
     * picked while parked is placed at the view centre, half the shorter side wide.
     */
    @Override
    public void invalidate() {
        if (matrixValues != null) {
            getImageMatrix().getValues(matrixValues);
            if (shapeSelected && !shapeInitialized && getWidth() > 0) {
                shapeCenter.set(getWidth() / 2f, getHeight() / 2f);
                shapeSize = Math.min(getWidth(), getHeight()) / 2f;
                shapeInitialized = true;
            }
            int size = Math.max(1, (int) shapeSize);
            if (alphaMask != null && (shapeBitmap == null || shapeBitmap.getWidth() != size)) {
                shapeBitmap = Bitmap.createScaledBitmap(alphaMask, size, size, true);
            }
        }
        super.invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        invalidate();
    }

    /** Where shapeBitmap stands on the view: turned about its centre, centred on shapeCenter. */
    public Matrix shapeMatrix(boolean rotate) {
        Matrix matrix = new Matrix();
        if (rotate) {
            matrix.postRotate(shapeRotation, shapeSize / 2, shapeSize / 2);
        }
        matrix.postTranslate(shapeCenter.x - shapeSize / 2, shapeCenter.y - shapeSize / 2);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shapeSelected || shapeBitmap == null || maskPaint.getShader() == null) {
            return;
        }
        // The shader is read in shapeBitmap's own space, so undo the shape's place to line it up
        // with the image shown.
        Shader shader = maskPaint.getShader();
        Matrix shape = shapeMatrix(true);
        Matrix local = new Matrix();
        shape.invert(local);
        local.preConcat(getImageMatrix());
        shader.setLocalMatrix(local);
        canvas.drawBitmap(shapeBitmap, shape, maskPaint);
        shader.setLocalMatrix(new Matrix());
        if (MainActivity.borderCheckBox != null && MainActivity.borderCheckBox.isChecked() && borderResId != 0) {
            borderBitmap = loadScaledBitmap(getResources(), borderResId, (int) shapeSize);
            canvas.drawBitmap(borderBitmap, shapeMatrix(false), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = Geometry.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                startAngle = angle(event);
                startSize = shapeSize;
                startRotation = shapeRotation;
                lastMid = Geometry.midpoint(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2 && lastMid != null) {
                    Point2D mid = Geometry.midpoint(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    double distance = Geometry.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    if (startDistance > 0) {
                        shapeSize = Math.max(20, (float) (startSize * distance / startDistance));
                    }
                    shapeRotation = (float) (startRotation + angle(event) - startAngle);
                    shapeCenter.offset((float) (mid.x - lastMid.x), (float) (mid.y - lastMid.y));
                    lastMid = mid;
                } else if (lastMid == null) {
                    shapeCenter.offset(event.getX() - last.x, event.getY() - last.y);
                    last.set(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                lastMid = null;
                last.set(event.getX(), event.getY());
                break;
        }
        invalidate();
        return true;
    }

    private static double angle(MotionEvent event) {
        return Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
