// Stand-in for the ad network SDK's listener: d() loaded, a() closed, a(int) failed to load.
package c.e.b.a.a;

public abstract class AdListener {
    public void d() {
    }

    public void a() {
    }

    public void a(int errorCode) {
    }
}
