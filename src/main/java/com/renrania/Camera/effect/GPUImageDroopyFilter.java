/*
 * Builds a four-pass chain: a contrast pass, then three bulges with a negative scale, which
 * reverses the direction of the bulge distortion. The three centres are scattered rather than
 * symmetric, and the group applies them in list order, each warping the previous result. Strengths
 * come from AppHelper's static fields, read once when the group is built.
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

public class GPUImageDroopyFilter extends GPUImageFilterGroup {
	public GPUImageDroopyFilter() {
		super(createFilters());
	}

	private static List<GPUImageFilter> createFilters() {
		
		float cotras = AppHelper.cotras / 100f;
		float colorfillter = AppHelper.colorfillter / 10f;

		List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(4);
		filters.add(new GPUImageContrastFilter(colorfillter));
		
		// By their coordinates the centres are (0.5, 0.7), then (0.3, 0.75), then (0.7, 0.25). All
		// three share radius 0.22 minus cotras and scale -0.288.
		PointF centerLeft = new PointF(0.5f, 0.7f); 
		GPUImageFilter left = new GPUImageBulgeDistortionFilter(0.22f-cotras,-0.28800002f,centerLeft);
		filters.add(left);
		
		PointF centerRight = new PointF(0.3f, 0.75f);  
		GPUImageFilter right = new GPUImageBulgeDistortionFilter(0.22f-cotras,-0.28800002f,centerRight);
		filters.add(right);		
		
		PointF centerNose = new PointF(0.7f, 0.25f);  
		GPUImageFilter rightup = new GPUImageBulgeDistortionFilter(0.22f-cotras,-0.28800002f,centerNose);
		filters.add(rightup);	
		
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
