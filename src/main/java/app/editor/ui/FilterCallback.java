package app.editor.ui;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Receives the filter of the effect the user picked.
 */
public interface FilterCallback {
    void onFilterChanged(GPUImageFilter filter);
}
