/*
 * Builds a two-stage group: contrast at 1.0, the library's neutral setting, then a stretch
 * distortion centred at (0.45, 0.45). Unlike the other groups here it reads no AppHelper fields,
 * so every instance is identical.
 */
package com.renrania.Camera.effect;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

public class GPUImageTiTanFilter extends GPUImageFilterGroup {
    public GPUImageTiTanFilter() {
        super(createFilters());
    }

    private static List<GPUImageFilter> createFilters() {
        float modified_distortion = 0.45f;

        float colors = 1.0f;

        List<GPUImageFilter> filters = new ArrayList<>(2);
        filters.add(new GPUImageContrastFilter(colors));
        // A centre of 0.45 shifts the magnified zone slightly toward the texture origin; in the
        // shader's -1..1 space it sits at (-0.1, -0.1).
        filters.add(new GPUImageStretchDistortionFilter(new PointF(modified_distortion,modified_distortion)));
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
