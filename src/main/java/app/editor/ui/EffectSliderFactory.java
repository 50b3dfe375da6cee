/*
 * Turns a 0 to 100 slider value into a setting on one GPUImage filter. The constructor picks a
 * SliderHandler subclass by testing the filter's class and stores the filter as the handler's
 * target. applyProgress then forwards each slider value to that handler, which maps it with scale
 * onto a range fixed per filter kind and calls the filter's setter. A filter of no listed kind
 * leaves handler null, and every later applyProgress call then does nothing.
 */
package app.editor.ui;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMixBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public class EffectSliderFactory {
    /**
     * Null when the constructor recognised no filter kind; fixed for the life of the factory.
     */
    public final SliderHandler<? extends GPUImageFilter> handler;

    public EffectSliderFactory(GPUImageFilter effect) {
        // Declared as a raw type so the filter can be assigned to target below without a cast to
        // the handler's own type parameter.
        SliderHandler handler = null;

        // The instanceof tests run top to bottom and the first match wins, so a filter class that
        // extends another listed class gets whichever handler is tested first.
        if (effect instanceof GPUImageSharpenFilter) {
            handler = new SymmetricSlider();
        } else if (effect instanceof GPUImageSepiaToneFilter) {
            handler = new AngleSlider();
        } else if (effect instanceof GPUImageContrastFilter) {
            handler = new DoubleRangeSlider();
        } else if (effect instanceof GPUImageGammaFilter) {
            handler = new TripleRangeSlider();
        } else if (effect instanceof GPUImageBrightnessFilter) {
            handler = new NegativeRangeSlider();
        } else if (effect instanceof GPUImageSobelEdgeDetectionFilter) {
            handler = new IndexedScalarSlider();
        } else if (effect instanceof GPUImage3x3TextureSamplingFilter) {
            handler = new ScaleSlider();
        } else if (effect instanceof GPUImageEmbossFilter) {
            handler = new ValueSlider();
        } else if (effect instanceof GPUImageHueFilter) {
            handler = new RotationSlider();
        } else if (effect instanceof GPUImagePosterizeFilter) {
            handler = new StepSlider();
        } else if (effect instanceof GPUImagePixelationFilter) {
            handler = new ClampedSlider();
        } else if (effect instanceof GPUImageSaturationFilter) {
            handler = new BoundedSlider();
        } else if (effect instanceof GPUImageExposureFilter) {
            handler = new SymmetricRangeSlider();
        } else if (effect instanceof GPUImageHighlightShadowFilter) {
            handler = new DualRangeSlider();
        } else if (effect instanceof GPUImageMonochromeFilter) {
            handler = new LevelSlider();
        } else if (effect instanceof GPUImageOpacityFilter) {
            handler = new RangeSlider();
        } else if (effect instanceof GPUImageRGBFilter) {
            handler = new ToggledRangeSlider();
        } else if (effect instanceof GPUImageWhiteBalanceFilter) {
            handler = new FrequencySlider();
        } else if (effect instanceof GPUImageVignetteFilter) {
            handler = new SecondaryRangeSlider();
        } else if (effect instanceof GPUImageMixBlendFilter) {
            handler = new ScalarSlider();
        }

        if (handler != null) {
            handler.target = effect;
        }

        this.handler = handler;
    }

    /**
     * The value is not clamped, so anything outside 0 to 100 reaches the handler and scale
     * extrapolates past the range ends.
     */
    public void applyProgress(int progress) {
        if (handler != null) {
            handler.applyProgress(progress);
        }
    }

    /**
     * Each subclass is an inner class tied to this factory and reads target, which only the
     * factory constructor sets; while target is null, applyProgress throws a NullPointerException.
     */
    public abstract class SliderHandler<T extends GPUImageFilter> {
        public T target;

        public abstract void applyProgress(int progress);

        // Maps a 0..100 progress value onto the range [min, max].
        public float scale(int progress, float min, float max) {
            // Linear in float arithmetic, with no rounding: progress 50 on -4 to 4 gives 8 * 50 /
            // 100 - 4 = 0, and 65 on -1 to 1 gives 0.3.
            return (max - min) * progress / 100.0f + min;
        }
    }

    public class SymmetricSlider extends SliderHandler<GPUImageSharpenFilter> {
        @Override
        public void applyProgress(int progress) {
            // Progress 50 sets sharpness 0; 0 and 100 give -4 and 4.
            target.setSharpness(scale(progress, -4, 4));
        }
    }

    public class AngleSlider extends SliderHandler<GPUImageSepiaToneFilter> {
        @Override
        public void applyProgress(int progress) {
            // Progress 50 gives intensity 1 and 100 gives 2.
            float intensity = scale(progress, 0, 2);
            target.setIntensity(intensity);
        }
    }

    public class DoubleRangeSlider extends SliderHandler<GPUImageContrastFilter> {
        @Override
        public void applyProgress(int progress) {
            // Contrast runs 0 to 2, so progress 50 gives 1.
            target.setContrast(scale(progress, 0, 2));
        }
    }

    public class TripleRangeSlider extends SliderHandler<GPUImageGammaFilter> {
        @Override
        public void applyProgress(int progress) {
            // Gamma runs 0 to 3, so progress 50 gives 1.5.
            target.setGamma(scale(progress, 0, 3));
        }
    }

    public class NegativeRangeSlider extends SliderHandler<GPUImageBrightnessFilter> {
        @Override
        public void applyProgress(int progress) {
            // Brightness runs -1 to 1; progress 50 leaves it at 0.
            target.setBrightness(scale(progress, -1, 1));
        }
    }

    public class IndexedScalarSlider extends SliderHandler<GPUImageSobelEdgeDetectionFilter> {
        @Override
        public void applyProgress(int progress) {
            // Only the entry at index 1 of the group's list is adjusted. The list needs at least
            // two entries, and that entry must be a GPUImage3x3TextureSamplingFilter.
            float scaled = scale(progress, 0, 5);
            ((GPUImage3x3TextureSamplingFilter) target.getFilters().get(1)).setLineSize(scaled);
        }
    }

    public class ScaleSlider extends SliderHandler<GPUImage3x3TextureSamplingFilter> {
        @Override
        public void applyProgress(int progress) {
            // Line size runs 0 to 5; progress 20 gives 1.
            target.setLineSize(scale(progress, 0, 5));
        }
    }

    public class ValueSlider extends SliderHandler<GPUImageEmbossFilter> {
        @Override
        public void applyProgress(int progress) {
            target.setIntensity(scale(progress, 0, 4));
        }
    }

    public class RotationSlider extends SliderHandler<GPUImageHueFilter> {
        @Override
        public void applyProgress(int progress) {
            // Hue runs 0 to 360, so progress 25 gives 90 and 50 gives 180.
            target.setHue(scale(progress, 0, 360));
        }
    }

    public class StepSlider extends SliderHandler<GPUImagePosterizeFilter> {
        @Override
        public void applyProgress(int progress) {
            // Integer arithmetic that truncates: progress 0 gives 1 level, 50 gives 2450 / 100 =
            // 24 plus 1 = 25, and 100 gives 50. The plus one keeps at least one colour level.
            target.setColorLevels((49 * progress) / 100 + 1);
        }
    }

    public class ClampedSlider extends SliderHandler<GPUImagePixelationFilter> {
        @Override
        public void applyProgress(int progress) {
            // The lower bound of 1 keeps the pixel size above zero at progress 0; progress 100
            // gives 100.
            target.setPixel(scale(progress, 1, 100));
        }
    }

    public class BoundedSlider extends SliderHandler<GPUImageSaturationFilter> {
        @Override
        public void applyProgress(int progress) {
            // Saturation runs 0 to 2, so progress 50 gives 1.
            target.setSaturation(scale(progress, 0, 2));
        }
    }

    public class SymmetricRangeSlider extends SliderHandler<GPUImageExposureFilter> {
        @Override
        public void applyProgress(int progress) {
            // Exposure runs -10 to 10, with 0 at progress 50.
            target.setExposure(scale(progress, -10, 10));
        }
    }

    public class DualRangeSlider extends SliderHandler<GPUImageHighlightShadowFilter> {
        @Override
        public void applyProgress(int progress) {
            // Shadows and highlights move together from the single slider, both taking the same 0
            // to 1 value.
            target.setShadows(scale(progress, 0, 1));

            target.setHighlights(scale(progress, 0, 1));
        }
    }

    public class LevelSlider extends SliderHandler<GPUImageMonochromeFilter> {
        @Override
        public void applyProgress(int progress) {
            // Intensity runs 0 to 1, so progress 100 gives 1.
            target.setIntensity(scale(progress, 0, 1));
        }
    }

    public class RangeSlider extends SliderHandler<GPUImageOpacityFilter> {
        @Override
        public void applyProgress(int progress) {
            target.setOpacity(scale(progress, 0, 1));
        }
    }

    public class ToggledRangeSlider extends SliderHandler<GPUImageRGBFilter> {
        @Override
        public void applyProgress(int progress) {
            // Only the red channel follows the slider; green and blue are not touched here.
            float red = scale(progress, 0, 1);
            // The value is pushed to the effect only once it is initialised.
            if (target.isInitialized()) {
                target.setRed(red);
            }
        }
    }

    public class FrequencySlider extends SliderHandler<GPUImageWhiteBalanceFilter> {
        @Override
        public void applyProgress(int progress) {
            // Temperature runs 2000 to 8000; progress 50 gives 5000.
            target.setTemperature(scale(progress, 2000, 8000));
        }
    }

    public class SecondaryRangeSlider extends SliderHandler<GPUImageVignetteFilter> {
        @Override
        public void applyProgress(int progress) {
            // Only the vignette start moves; progress 40 gives 0.4.
            target.setVignetteStart(scale(progress, 0, 1));
        }
    }

    public class ScalarSlider extends SliderHandler<GPUImageMixBlendFilter> {
        @Override
        public void applyProgress(int progress) {
            // Mix runs 0 to 1, so progress 100 gives mix 1.
            target.setMix(scale(progress, 0, 1));
        }
    }
}
