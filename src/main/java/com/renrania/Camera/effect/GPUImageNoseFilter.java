/*
 * Builds a group of contrast from AppHelper.colorfillter followed by two identical bulge
 * distortions placed side by side at (0.25, 0.5) and (0.75, 0.5). The second bulge reads the image
 * already warped by the first, and all parameters are fixed when the group is constructed.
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

public class GPUImageNoseFilter extends GPUImageFilterGroup {
    public GPUImageNoseFilter() {
        super(createFilters());
    }

    private static List<GPUImageFilter> createFilters() {
        float modified_distortion = AppHelper.cotras/100f;
        // Radius is 0.34 minus cotras/100. The centres are 0.5 apart horizontally, so the two
        // regions overlap whenever the radius exceeds 0.25, which happens for cotras below 9.
        float radius = 0.34f - modified_distortion, scale = -0.28800002f;
        float colors = AppHelper.colorfillter/10f;

        List<GPUImageFilter> filters = new ArrayList<>(3);
        filters.add(new GPUImageContrastFilter(colors));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.25f,0.5f)));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.75f,0.5f)));
        return filters;
    }

    public void setLineSize(float size) {
        for (GPUImageFilter filter : getFilters()) {
            if (filter instanceof GPUImage3x3TextureSamplingFilter) {
                ((GPUImage3x3TextureSamplingFilter) filter).setLineSize(size);
            }
        }
    }

}
