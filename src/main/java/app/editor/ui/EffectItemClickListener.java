/*
 * Handles a tap on one effect tile: builds a filter for the tile's position, hands it to the
 * adapter's callback and, for positions above zero, resets the shared effect slider to a per-name
 * default and asks the image view to redraw. The position indexes both adapter.names and
 * FilterTools.effectList.types, so the two lists must stay in the same order.
 */
package app.editor.ui;

import android.view.View;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.NextActivity;

public class EffectItemClickListener implements View.OnClickListener {
    public final FilterAdapter adapter;
    public final int position;


    public void onClick(View v) {

        // Position 0 only swaps the filter; it skips the slider reset and the render request that
        // every other position gets.
        if (position == 0) {
            adapter.callback.onFilterChanged(FilterTools.createFilter(adapter.context, FilterTools.effectList.types.get(0)));
        } else {
            adapter.callback.onFilterChanged(FilterTools.createFilter(adapter.context, FilterTools.effectList.types.get(position)));

            // Resets the slider to the default strength of the chosen effect.
            if (NextActivity.effectSliderFactory != null) {
                // Names not listed below fall through to default and get progress 0.
                switch (adapter.names.get(position)) {
                    case "Contrast":
                    case "Monochrome":
                    case "Sepia":
                    case "Saturation":
                    case "Sobel Edge Detection":
                        NextActivity.effectSliderFactory.applyProgress(100);

                        break;
                    case "Vignette":
                    case "Hue":
                    case "Gamma":
                    case "Exposure":
                        NextActivity.effectSliderFactory.applyProgress(50);
                        break;
                    case "Brightness":
                        NextActivity.effectSliderFactory.applyProgress(65);
                        break;
                    case "Sharpness":
                        NextActivity.effectSliderFactory.applyProgress(40);
                        break;
                    default:
                        NextActivity.effectSliderFactory.applyProgress(0);
                }
            }
            NextActivity.gpuImageView.requestRender();
        }
    }


    public EffectItemClickListener(FilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
