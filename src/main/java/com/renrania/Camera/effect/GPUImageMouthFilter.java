/*
 * Builds a two-stage group: contrast from AppHelper.colorfillter, then one bulge distortion
 * centred at (0.5, 0.4). Both AppHelper values are read once, when the group is constructed, so
 * later changes to them need a new instance.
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

public class GPUImageMouthFilter extends GPUImageFilterGroup {
    public GPUImageMouthFilter() {
        super(createFilters());
    }

    private static List<GPUImageFilter> createFilters() {
        float modified_distortion = AppHelper.cotras/100f;
        // Radius is 0.35 minus cotras/100: cotras 10 gives 0.25, and 35 or more gives zero or
        // less. Scale 0.9 is positive, where the other bulge groups here use negative scales.
        float radius = 0.35f-modified_distortion, scale = 0.9f;
        float colors = AppHelper.colorfillter/10f;
        List<GPUImageFilter> filters = new ArrayList<>(2);
        filters.add(new GPUImageContrastFilter(colors));
        filters.add(new GPUImageBulgeDistortionFilter(radius, scale, new PointF(0.5f,0.4f)));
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
