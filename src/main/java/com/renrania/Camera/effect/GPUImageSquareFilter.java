/*
 * Builds a group of contrast from AppHelper.colorfillter followed by four identical bulge
 * distortions centred on the four image corners, applied one after another. Every parameter is
 * read once, when the group is constructed.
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

public class GPUImageSquareFilter extends GPUImageFilterGroup {
    public GPUImageSquareFilter() {
        super(createFilters());
    }

    private static List<GPUImageFilter> createFilters() {
        float modified_distortion = AppHelper.cotras/100f;
        // Radius is 0.5 minus cotras/100, so cotras 20 gives 0.3. With cotras 0, the circles from
        // the two top corners meet at x 0.5.
        float radius = 0.5f - modified_distortion, scale = -0.24000001f;
        float colors = AppHelper.colorfillter/10f;

        // Capacity 5 is the contrast stage plus four bulges.
        List<GPUImageFilter> filters = new ArrayList<>(5);
        filters.add(new GPUImageContrastFilter(colors));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.0f,0.0f)));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(1.0f,0.0f)));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.0f,1.0f)));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(1.0f,1.0f)));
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
