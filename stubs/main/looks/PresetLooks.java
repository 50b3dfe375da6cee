// Stand-in for the preset looks (1977 ... Xproll), shader add-ons that no registry serves: each look
// is its own filter class so that picking another look swaps the filter; no shader of its own runs.
package looks;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class PresetLooks {
    public static class I1977 extends GPUImageFilter {}
    public static class Amaro extends GPUImageFilter {}
    public static class Brannan extends GPUImageFilter {}
    public static class Earlybird extends GPUImageFilter {}
    public static class Hefe extends GPUImageFilter {}
    public static class Hudson extends GPUImageFilter {}
    public static class Inkwell extends GPUImageFilter {}
    public static class Lomo extends GPUImageFilter {}
    public static class LordKelvin extends GPUImageFilter {}
    public static class Nashville extends GPUImageFilter {}
    public static class Rise extends GPUImageFilter {}
    public static class Sierra extends GPUImageFilter {}
    public static class Sutro extends GPUImageFilter {}
    public static class Toaster extends GPUImageFilter {}
    public static class Valencia extends GPUImageFilter {}
    public static class Walden extends GPUImageFilter {}
    public static class Xproll extends GPUImageFilter {}
}
