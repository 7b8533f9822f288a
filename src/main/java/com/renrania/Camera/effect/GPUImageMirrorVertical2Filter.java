/*
 * Chains a contrast pass with the mirror pass in mode 4. That mode fills the frame with four
 * horizontal strips taken from the central band between y 0.25 and 0.75, upright and flipped in
 * turn. The contrast level is read from AppHelper once, when the group is built.
 */
package com.renrania.Camera.effect;

import com.renrania.Camera.AppHelper;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

public class GPUImageMirrorVertical2Filter extends GPUImageFilterGroup {
	public GPUImageMirrorVertical2Filter() {
		super(createFilters());
	}

	private static List<GPUImageFilter> createFilters() {
		
		float colorfillter = AppHelper.colorfillter / 10f;

		List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>(2);
		
		filters.add(new GPUImageContrastFilter(colorfillter));
		filters.add(new GPUImageMirrorFilter(GPUImageMirrorFilter.DIRECTION_VERTICAL_TWO));
		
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
