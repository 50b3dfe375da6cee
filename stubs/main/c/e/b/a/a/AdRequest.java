// Stand-in for the ad network SDK's ad request (no registry serves the SDK); it carries no targeting.
package c.e.b.a.a;

public class AdRequest {
    /** The request as handed to the interstitial's loader. */
    public final AdRequest a = this;

    public static class Builder {
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
