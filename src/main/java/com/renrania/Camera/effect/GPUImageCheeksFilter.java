/*
 * Builds a three-pass chain: a contrast pass, then two outward bulges placed side by side at the
 * same height. The group runs them in list order, so the second bulge warps the output of the
 * first. Strengths come from AppHelper's static fields, read once when the group is built.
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

public class GPUImageCheeksFilter extends GPUImageFilterGroup {
	public GPUImageCheeksFilter() {
		super(createFilters());
	}

	private static List<GPUImageFilter> createFilters() {
		
		float cotras = AppHelper.cotras / 100f;
		float colorfillter = AppHelper.colorfillter / 10f;

		List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(3);
		filters.add(new GPUImageContrastFilter(colorfillter));
		
		// The centres at x 0.35 and 0.65 mirror each other about the middle, but the radii start
		// at 0.2 here and 0.23 on the right. With cotras at 5 they become 0.15 and 0.18.
		PointF centerLeft = new PointF(0.35f, 0.5f); 
		GPUImageFilter left = new GPUImageBulgeDistortionFilter(0.2f-cotras, 0.48000002f, centerLeft);
		filters.add(left);
		
		PointF centerRight = new PointF(0.65f, 0.5f);  
		GPUImageFilter right = new GPUImageBulgeDistortionFilter(0.23f-cotras, 0.48000002f, centerRight);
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
