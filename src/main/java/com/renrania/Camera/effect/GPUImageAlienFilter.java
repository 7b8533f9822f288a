/*
 * Builds a fixed chain of ten GPU passes: a contrast pass, then nine identical bulge distortions
 * whose centres form a three-by-three grid. The parent group runs the passes in list order, so
 * each bulge warps the output of the contrast pass and of every earlier bulge. Both strengths come
 * from AppHelper's static fields, which are read only once, when the group is built, so later
 * changes to them need a new instance.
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

public class GPUImageAlienFilter extends GPUImageFilterGroup {
	public GPUImageAlienFilter() {
		super(createFilters());
	}

	private static List<GPUImageFilter> createFilters() {

		// A setting of 5 gives 0.05, which shrinks every bulge radius here from 0.39 to 0.34;
		// larger settings shrink it further.
		float cotras = AppHelper.cotras / 100f;
		// Scaled by ten, so a setting of 10 gives contrast 1.0, the library's neutral value.
		float colorfillter = AppHelper.colorfillter / 10f;

		List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(10);
		filters.add(new GPUImageContrastFilter(colorfillter));		

		// Centres are in normalised texture coordinates: x takes 0.125, 0.5 and 0.875, and y takes
		// 0.125, 0.25 and 0.375. All nine therefore sit in one band of the frame, and where
		// neighbouring radii overlap the warps compound.
		PointF centerTR = new PointF(0.125f, 0.125f);
		GPUImageFilter TR = new GPUImageBulgeDistortionFilter(0.39f-cotras,0.336f,centerTR);
		filters.add(TR);
		
		PointF centerTC = new PointF(0.125f, 0.250f);
		GPUImageFilter TC = new GPUImageBulgeDistortionFilter(0.39f-cotras,0.336f,centerTC);
		filters.add(TC);
		
		PointF centerTL = new PointF(0.125f, 0.375f);
		GPUImageFilter TL = new GPUImageBulgeDistortionFilter(0.39f-cotras,0.336f,centerTL);
		filters.add(TL);		
		
		PointF centerCR = new PointF(0.5f, 0.125f);
		GPUImageFilter CR = new GPUImageBulgeDistortionFilter(0.39f-cotras,0.336f,centerCR);
		filters.add(CR);
		
		PointF centerCC = new PointF(0.5f, 0.250f);
		GPUImageFilter CC = new GPUImageBulgeDistortionFilter(0.39f-cotras,0.336f,centerCC);
		filters.add(CC);
		
		PointF centerCL = new PointF(0.5f, 0.375f);
		GPUImageFilter CL = new GPUImageBulgeDistortionFilter(0.39f-cotras,0.336f,centerCL);
		filters.add(CL);		
		
		PointF centerBR = new PointF(0.875f, 0.125f);
		GPUImageFilter BR = new GPUImageBulgeDistortionFilter(0.39f-cotras,0.336f,centerBR);
		filters.add(BR);
		
		PointF centerBC = new PointF(0.875f, 0.250f);
		GPUImageFilter BC = new GPUImageBulgeDistortionFilter(0.39f-cotras,0.336f,centerBC);
		filters.add(BC);
		
		PointF centerBL = new PointF(0.875f, 0.375f);
		GPUImageFilter BL = new GPUImageBulgeDistortionFilter(0.39f-cotras,0.336f,centerBL);
		filters.add(BL);		
		
		return filters;
	}

	/**
	 * Forwards the size only to members that are 3x3 texture-sampling filters and skips every
	 * other member.
	 */
	public void setLineSize(float size) {
		for (GPUImageFilter filter : getFilters()) {
			if (filter instanceof GPUImage3x3TextureSamplingFilter) {
				((GPUImage3x3TextureSamplingFilter) filter).setLineSize(size);
			}
		}
	}
}
