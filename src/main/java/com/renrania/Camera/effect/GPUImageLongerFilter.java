/*
 * Builds a three-pass chain: a contrast pass, then two outward bulges of the same size at x 0.25
 * and 0.75 on the horizontal midline. The group runs them in list order, so the second bulge warps
 * the first one's output. Strengths come from AppHelper's static fields, read once when the group
 * is built.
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

public class GPUImageLongerFilter extends GPUImageFilterGroup {
	public GPUImageLongerFilter() {
		super(createFilters());
	}

	private static List<GPUImageFilter> createFilters() {
		
		float cotras = AppHelper.cotras / 100f;
		float colorfillter = AppHelper.colorfillter / 10f;

		List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(3);
		filters.add(new GPUImageContrastFilter(colorfillter));	
		
		PointF centerLeft = new PointF(0.25f, 0.5f); 
		// The radius is 0.46 minus cotras. The centres are 0.5 apart, so the two regions overlap
		// in the middle while the radius stays above 0.25, that is, for cotras below 21.
		GPUImageFilter left = new GPUImageBulgeDistortionFilter(0.46f-cotras, 0.392f, centerLeft);
		filters.add(left);
		
		PointF centerRight = new PointF(0.75f, 0.5f);  
		GPUImageFilter right = new GPUImageBulgeDistortionFilter(0.46f-cotras, 0.392f, centerRight);
		filters.add(right);
		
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
