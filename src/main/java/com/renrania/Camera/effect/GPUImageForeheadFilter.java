/*
 * Builds a five-pass chain: a contrast pass, then four bulges with a negative scale, which
 * reverses the direction of the distortion. The bulges are centred at (0.25, 0.25), (0.75, 0.25),
 * (0.25, 0.75) and (0.75, 0.75). The group applies them in list order, each warping the previous
 * result. Strengths come from AppHelper's static fields, read once when the group is built.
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

public class GPUImageForeheadFilter extends GPUImageFilterGroup {
	public GPUImageForeheadFilter() {
		super(createFilters());
	}

	private static List<GPUImageFilter> createFilters() {

		float cotras = AppHelper.cotras / 100f;
		float colorfillter = AppHelper.colorfillter / 10f;

		List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(5);	
		filters.add(new GPUImageContrastFilter(colorfillter));

		PointF centerRight = new PointF(0.25f, 0.25f); 
		// The radius is 0.36 minus cotras, e.g. 0.31 for a setting of 5. Neighbouring centres are
		// 0.5 apart in x, so any radius above 0.25 makes their circles overlap along the middle.
		GPUImageFilter right = new GPUImageBulgeDistortionFilter(0.36f-cotras, -0.21600002f, centerRight);
		filters.add(right);

		PointF centerLeft = new PointF(0.75f, 0.25f); 
		GPUImageFilter left = new GPUImageBulgeDistortionFilter(0.36f-cotras, -0.21600002f, centerLeft);
		filters.add(left);	

		PointF centerT = new PointF(0.25f, 0.75f); 
		GPUImageFilter t = new GPUImageBulgeDistortionFilter(0.36f-cotras, -0.21600002f, centerT);
		filters.add(t);	

		PointF centerL = new PointF(0.75f, 0.75f); 
		GPUImageFilter l = new GPUImageBulgeDistortionFilter(0.36f-cotras, -0.21600002f, centerL);
		filters.add(l);

		return filters;

	}

	/**
	 * Forwards the size only to members that are 3x3 texture-sampling filters.
	 */
	public void setLineSize(float size) {
		for (GPUImageFilter filter : getFilters()) {
			if (filter instanceof GPUImage3x3TextureSamplingFilter) {
				((GPUImage3x3TextureSamplingFilter) filter).setLineSize(size);
			}
		}
	}
}
