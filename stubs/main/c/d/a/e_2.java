// Stand-in for the colour picker library's colour-selected listener.
package c.d.a;

public interface e_2 {
    void a(int selectedColor);
}
