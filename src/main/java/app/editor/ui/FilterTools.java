/*
 * Maps each effect type to a new GPUImage filter. The I_ types get a preset look from PresetLooks,
 * and the others get a library filter with fixed settings. Each call builds a fresh instance, so a
 * returned filter is never shared between two callers.
 */
package app.editor.ui;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import looks.PresetLooks;

import java.util.Arrays;

/**
 * The effect list of the Effect panel and the GPUImage filter of each effect type.
 */
public class FilterTools {
    public static EffectNameList effectList;

    /**
     * Returns a new filter for type on every call; context is not read by any branch.
     */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        switch (type) {
            // Each I_ case returns a new preset-look object with no arguments.
            case I_1977: return new PresetLooks.I1977();
            case I_AMARO: return new PresetLooks.Amaro();
            case I_BRANNAN: return new PresetLooks.Brannan();
            case I_EARLYBIRD: return new PresetLooks.Earlybird();
            case I_HEFE: return new PresetLooks.Hefe();
            case I_HUDSON: return new PresetLooks.Hudson();
            case I_INKWELL: return new PresetLooks.Inkwell();
            case I_LOMO: return new PresetLooks.Lomo();
            case I_LORDKELVIN: return new PresetLooks.LordKelvin();
            case I_NASHVILLE: return new PresetLooks.Nashville();
            case I_RISE: return new PresetLooks.Rise();
            case I_SIERRA: return new PresetLooks.Sierra();
            case I_SUTRO: return new PresetLooks.Sutro();
            case I_TOASTER: return new PresetLooks.Toaster();
            case I_VALENCIA: return new PresetLooks.Valencia();
            case I_WALDEN: return new PresetLooks.Walden();
            case I_XPROII: return new PresetLooks.Xproll();
            // These library filters are built with their own default settings.
            case GRAYSCALE: return new GPUImageGrayscaleFilter();
            case SHARPEN: return new GPUImageSharpenFilter();
            case INVERT: return new GPUImageColorInvertFilter();
            // Fixed strengths: a hue shift of 90 degrees, doubled contrast, a gamma of 2.0, and a
            // brightness offset of 0.5.
            case HUE: return new GPUImageHueFilter(90.0f);
            case CONTRAST: return new GPUImageContrastFilter(2.0f);
            case GAMMA: return new GPUImageGammaFilter(2.0f);
            case BRIGHTNESS: return new GPUImageBrightnessFilter(0.5f);
            case SEPIA: return new GPUImageSepiaToneFilter();
            case SOBEL_EDGE_DETECTION: return new GPUImageSobelEdgeDetectionFilter();
            case POSTERIZE: return new GPUImagePosterizeFilter();
            // The group feeds the image through its list in order: contrast first, then the
            // directional Sobel edge pass, then grayscale. Swapping the order changes the result.
            case FILTER_GROUP: return new GPUImageFilterGroup(Arrays.<GPUImageFilter>asList(new GPUImageContrastFilter(),
                    new GPUImageDirectionalSobelEdgeDetectionFilter(), new GPUImageGrayscaleFilter()));
            // Saturation 1.0, exposure 0.0, shadows 0.0 with highlights 1.0, and RGB gains of 1.0
            // are the library's neutral settings. These filters leave the image as it is until
            // their values are changed.
            case SATURATION: return new GPUImageSaturationFilter(1.0f);
            case EXPOSURE: return new GPUImageExposureFilter(0.0f);
            case HIGHLIGHT_SHADOW: return new GPUImageHighlightShadowFilter(0.0f, 1.0f);
            // Full intensity, toward the colour (0.6, 0.45, 0.3) with alpha 1.0.
            case MONOCHROME: return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
            case RGB: return new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
            // The vignette is centred at (0.5, 0.5) in texture coordinates and fades to black. It
            // starts at 0.3 and is complete at 0.75 from the centre.
            case VIGNETTE: return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            case TONE_CURVE: return new GPUImageToneCurveFilter();
            // Built without a lookup table image.
            case LOOKUP_AMATORKA: return new GPUImageLookupFilter();
            // OPACITY and any type not matched above fall through to full opacity, which keeps
            // each pixel's alpha unchanged.
            case OPACITY:
            default:
                return new GPUImageOpacityFilter(1.0f);
        }
    }
}
