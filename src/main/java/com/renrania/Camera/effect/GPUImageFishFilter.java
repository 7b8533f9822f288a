/*
 * Builds a three-pass chain: a contrast pass, then two bulges with the same radius, scale and
 * centre (0.5, 0.3). The group runs passes in list order, so the second bulge warps the
 * already-bulged output and the distortion around that point is applied twice. Strengths come from
 * AppHelper's static fields, read once when the group is built.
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

public class GPUImageFishFilter extends GPUImageFilterGroup {
	public GPUImageFishFilter() {
		super(createFilters());
	}

	private static List<GPUImageFilter> createFilters() {

		float cotras = AppHelper.cotras / 100f;
		float colorfillter = AppHelper.colorfillter / 10f;

		List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(3);
		filters.add(new GPUImageContrastFilter(colorfillter));

		PointF centerRight = new PointF(0.5f, 0.3f);  
		// With cotras at 5 the radius is 0.26; the second pass below uses the same value.
		GPUImageFilter right = new GPUImageBulgeDistortionFilter(0.31f-cotras, 0.42000002f, centerRight);
		filters.add(right);
	
		PointF centerLeft = new PointF(0.5f, 0.3f); 
		GPUImageFilter left = new GPUImageBulgeDistortionFilter(0.31f-cotras, 0.42000002f, centerLeft);
		filters.add(left);		
	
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
