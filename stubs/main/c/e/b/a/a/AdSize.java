// Stand-in for the ad network SDK's banner sizes.
package c.e.b.a.a;

public class AdSize {
    public static final AdSize g = new AdSize(320, 50);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
