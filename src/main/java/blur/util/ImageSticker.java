/*
 * Holds one sticker bitmap with its transform matrix, a white 2-pixel outline paint and a
 * selection flag. The constructor places the bitmap by translation and records its four corners
 * and its center in bitmap coordinates, ready to be mapped through the matrix.
 */
package blur.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public class ImageSticker {
    public Bitmap bitmap;
    public float scale;
    public float[] corners;
    public float[] mappedPoints;
    public Paint paint;
    public Matrix matrix;
    public boolean selected;


    public ImageSticker(Bitmap bitmap, float deviceWidth, float deviceHeight) {
        this.scale = 1.0f;
        // Ten floats, the same size as corners, for the five x,y pairs after mapping.
        this.mappedPoints = new float[10];
        this.bitmap = bitmap;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(2.0f);
        this.paint.setColor(Color.WHITE);
        this.matrix = new Matrix();
        // Offsets by one sixth of the free space on each axis; for a 1080-wide device and a
        // 480-wide bitmap the x shift is 600 / 6 = 100, and it is negative when the bitmap is
        // larger than the device.
        this.matrix.postTranslate((deviceWidth - bitmap.getWidth()) / 6.0f, (deviceHeight - bitmap.getHeight()) / 6.0f);
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        this.corners = new float[]{0.0f, 0.0f, w, 0.0f, w, h, 0.0f, h, w / 2.0f, h / 2.0f};
    }

}
