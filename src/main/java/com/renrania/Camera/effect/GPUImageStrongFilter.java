/*
 * Builds a group of contrast from AppHelper.colorfillter followed by seven identical bulge
 * distortions run in list order, each on the previous output. The centres sit in the column x
 * 0.125, the column x 0.875 and at the image centre.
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

public class GPUImageStrongFilter extends GPUImageFilterGroup {
    public GPUImageStrongFilter() {
        super(createFilters());
    }

    private static List<GPUImageFilter> createFilters() {
        float modified_distortion = AppHelper.cotras/100f;
        // Radius is 0.34 minus cotras/100, so cotras 34 or more leaves it zero or negative.
        float radius = 0.34f - modified_distortion, scale = -0.264f;
        float colors = AppHelper.colorfillter/10f;

        // Capacity 8 covers the contrast stage and the seven bulges.
        List<GPUImageFilter> filters = new ArrayList<>(8);
        filters.add(new GPUImageContrastFilter(colors));
        // (0.125, 0.125) is listed twice here, and (0.875, 0.125) twice below, so those two
        // regions are distorted two times in succession.
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.125f,0.125f)));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.125f,0.125f)));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.125f,0.5f)));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.5f,0.5f)));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.875f,0.125f)));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.875f,0.125f)));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.875f,0.5f)));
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
