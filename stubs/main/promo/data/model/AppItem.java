// Stand-in for the promo library's app entry (no registry serves the library).
package promo.data.model;

public class AppItem {
    public String name;
    public String iconUrl;
    public String packageName;
    public int highlight;
}
