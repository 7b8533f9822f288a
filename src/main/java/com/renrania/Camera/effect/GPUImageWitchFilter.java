/*
 * Builds a two-step filter group: contrast from AppHelper.colorfillter / 10, then one bulge
 * distortion centred at (0.5, 0.4), a little above the middle of the image. Both values are read
 * only once, when the group is built, so an existing group ignores later changes to AppHelper.
 */
package com.renrania.Camera.effect;

import android.graphics.PointF;

import com.renrania.Camera.AppHelper;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

public class GPUImageWitchFilter extends GPUImageFilterGroup {
    public GPUImageWitchFilter() {
        super(createFilters());
    }

    private static List<GPUImageFilter> createFilters() {
        float distortion = AppHelper.cotras / 100.0F;
        float contrast = AppHelper.colorfillter / 10.0F;

        List<GPUImageFilter> filters = new ArrayList<>(2);
        filters.add(new GPUImageContrastFilter(contrast));
        // With cotras 10 the first argument is 0.2 - 0.1 = 0.1, cotras 20 brings it to 0, and
        // larger values make it negative.
        filters.add(new GPUImageBulgeDistortionFilter(.2f - distortion, .3f, new PointF(0.5f, 0.4f)));
        return filters;
    }

    public void setLineSize(final float size) {
        for (GPUImageFilter each : getFilters()) {
            if (each instanceof GPUImage3x3TextureSamplingFilter) {
                final GPUImage3x3TextureSamplingFilter filter = (GPUImage3x3TextureSamplingFilter) each;
                filter.setLineSize(size);
            }
        }
    }
}
