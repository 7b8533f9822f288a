/*
 * Builds a group that applies contrast from AppHelper.colorfillter, then nine identical bulge
 * distortions whose centres form a 3x3 grid at 0.15, 0.5 and 0.85 on each axis. Each bulge works
 * on the output of the one before, so overlapping regions are warped repeatedly. Radius and
 * contrast come from AppHelper fields read once at construction.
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

public class GPUImagePentagonFilter extends GPUImageFilterGroup {
    public GPUImagePentagonFilter() {
        super(createFilters());
    }

    private static List<GPUImageFilter> createFilters() {
        float modified_distortion = AppHelper.cotras/100f;
        // Radius is 0.25 minus cotras/100. Neighbouring centres in a row are 0.35 apart, so with
        // cotras 0 their circles overlap, and from cotras 25 upward the radius is zero or
        // negative.
        float radius = 0.25f - modified_distortion, scale = -0.28f;
        float colors = AppHelper.colorfillter/10f;

        // Capacity 10 holds the contrast stage plus the nine bulges.
        List<GPUImageFilter> filters = new ArrayList<>(10);
        filters.add(new GPUImageContrastFilter(colors));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.15f,0.15f)));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.15f,0.5f)));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.15f,0.85f)));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.5f,0.15f)));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.5f,0.5f)));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.5f,0.85f)));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.85f,0.15f)));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.85f,0.5f)));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.85f,0.85f)));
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
