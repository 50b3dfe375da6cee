/*
 * Mutable pair of double coordinates that Geometry.midpoint fills in field by field.
 */
package blur.util;

public class Point2D {
    public double x;
    public double y;
}
