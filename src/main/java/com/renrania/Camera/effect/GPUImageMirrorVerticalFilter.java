/*
 * Builds a filter group that first adjusts contrast from AppHelper.colorfillter and then runs
 * GPUImageMirrorFilter with argument 2. The group applies its members in list order, and each
 * member reads the previous one's output.
 */
package com.renrania.Camera.effect;

import com.renrania.Camera.AppHelper;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

public class GPUImageMirrorVerticalFilter extends GPUImageFilterGroup {
    public GPUImageMirrorVerticalFilter() {
        super(createFilters());
    }

    private static List<GPUImageFilter> createFilters() {
        // The 10f divisor forces floating-point division, so a colorfillter of 15 gives contrast
        // 1.5.
        float colors = AppHelper.colorfillter/10f;

        List<GPUImageFilter> filters = new ArrayList<>(2);
        filters.add(new GPUImageContrastFilter(colors));
        filters.add(new GPUImageMirrorFilter(2));
        return filters;
    }

    /**
     * Forwards the size only to members that are 3x3 texture-sampling filters; every other member
     * is skipped.
     */
    public void setLineSize(float size) {
        for (GPUImageFilter filter : getFilters()) {
            if (filter instanceof GPUImage3x3TextureSamplingFilter) {
                ((GPUImage3x3TextureSamplingFilter) filter).setLineSize(size);
            }
        }
    }

}
