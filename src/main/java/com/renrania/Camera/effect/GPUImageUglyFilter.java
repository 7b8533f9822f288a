/*
 * Builds a filter group that applies contrast first and then four distortion passes, centred in
 * turn on (0.3, 0.3), (0.7, 0.3), (0.3, 0.7) and (0.7, 0.7), so the image is warped around four
 * spots. Both strengths come from AppHelper.cotras and AppHelper.colorfillter and are read only
 * once, when the group is built. A group that already exists keeps its values when those fields
 * change later.
 */
package com.renrania.Camera.effect;

import android.graphics.PointF;

import com.renrania.Camera.AppHelper;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

public class GPUImageUglyFilter extends GPUImageFilterGroup {
    public GPUImageUglyFilter() {
        super(createFilters());
    }

    private static List<GPUImageFilter> createFilters() {
        // For example, cotras 5 gives distortion 0.05, so each distortion filter gets 0.2 - 0.05 =
        // 0.15 as its first argument, and colorfillter 12 gives contrast 1.2.
        float distortion = AppHelper.cotras / 100.0F;
        float contrast = AppHelper.colorfillter / 10.0F;

        List<GPUImageFilter> filters = new ArrayList<>(5);
        filters.add(new GPUImageContrastFilter(contrast));
        filters.add(new GPUImagePinchDistortionFilter(.2f - distortion, 0.84000003f, new PointF(0.3f, 0.3f)));
        filters.add(new GPUImagePinchDistortionFilter(.2f - distortion, 0.84000003f, new PointF(0.7f, 0.3f)));
        filters.add(new GPUImagePinchDistortionFilter(.2f - distortion, 0.84000003f, new PointF(0.3f, 0.7f)));
        filters.add(new GPUImagePinchDistortionFilter(.2f - distortion, 0.84000003f, new PointF(0.7f, 0.7f)));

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
