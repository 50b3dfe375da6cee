/*
 * Static holders for screen, gallery and camera values, plus pure helpers that return the midpoint
 * and the Euclidean distance of two points given as separate coordinates.
 */
package blur.util;

import android.content.Intent;
import android.graphics.Point;

public class Geometry {
    public static Point screenSize;
    public static Intent galleryResult;
    public static String cameraPhotoPath = "";

    public static Point2D midpoint(double x1, double y1, double x2, double y2) {
        Point2D midPoint = new Point2D();
        midPoint.x = (x1 + x2) / 2.0d;
        midPoint.y = (y1 + y2) / 2.0d;
        return midPoint;
    }

    public static double distance(double x1, double y1, double x2, double y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        // For example, (0,0) and (3,4) give sqrt(9 + 16) = 5; the argument order does not change
        // the result.
        return Math.sqrt((x * x) + (y * y));
    }
}
