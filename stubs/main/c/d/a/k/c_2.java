// Stand-in for the colour picker library's wheel renderer; the stand-in view draws its own row.
package c.d.a.k;

public class c_2 {
    public final c.d.a.c_2.c_3 type;

    public c_2(c.d.a.c_2.c_3 type) {
        this.type = type;
    }

    public static c_2 a(c.d.a.c_2.c_3 type) {
        return new c_2(type);
    }
}
