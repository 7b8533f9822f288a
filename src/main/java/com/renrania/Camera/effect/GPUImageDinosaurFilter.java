/*
 * Builds a four-pass chain: a contrast pass, then three outward bulges. Two sit side by side at
 * mid-height and the third is centred horizontally at y 0.3. The group applies them in list order,
 * each warping the previous result. Strengths are read from AppHelper's static fields once, when
 * the group is built.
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

public class GPUImageDinosaurFilter extends GPUImageFilterGroup {
	public GPUImageDinosaurFilter() {
		super(createFilters());
	}

	private static List<GPUImageFilter> createFilters() {

		float cotras = AppHelper.cotras / 100f;
		float colorfillter = AppHelper.colorfillter / 10f;

		List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(4);
		filters.add(new GPUImageContrastFilter(colorfillter));

		PointF centerLeft = new PointF(0.4f, 0.5f); 
		GPUImageFilter left = new GPUImageBulgeDistortionFilter(0.2f-cotras, 0.54f, centerLeft);
		filters.add(left);

		PointF centerRight = new PointF(0.6f, 0.5f);  
		GPUImageFilter right = new GPUImageBulgeDistortionFilter(0.2f-cotras, 0.54f, centerRight);
		filters.add(right);		

		// This bulge has a larger radius than the pair above (0.25 against 0.2) and a weaker scale
		// (0.42 against 0.54). With cotras at 5 the radii become 0.2 and 0.15.
		PointF centerNose = new PointF(0.5f, 0.3f);  
		GPUImageFilter nose = new GPUImageBulgeDistortionFilter(0.25f-cotras, 0.42000002f, centerNose);
		filters.add(nose);		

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
