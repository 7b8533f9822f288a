/*
 * Defines a single-pass GLSL filter that magnifies the area around a centre point and blends back
 * to the unchanged image further out, working separately on x and y. The centre is held in a field
 * and uploaded in onInitialized, once onInit has found its uniform location. The output size is
 * recorded as a height/width ratio in a field.
 */
package com.renrania.Camera.effect;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageStretchDistortionFilter extends GPUImageFilter {
    /**
     * Coordinates are mapped to -1..1 and taken relative to the centre, and each axis distance a
     * becomes 0.5a + 0.5*smoothstep(0.25, 0.5, a)*a. So a 0.2 samples 0.1 (twofold magnification),
     * a 0.375 samples about 0.28, and from a 0.5 outward the sample is unchanged. The sign is
     * restored before mapping back to 0..1.
     */
    public static final String STRETCH_FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "varying vec2 textureCoordinate;\n" +

            "uniform vec2 center;\n" +

            "void main(){\n" +
            "	highp vec2 normCoord = 2.0 * textureCoordinate - 1.0;\n" +
            "	highp vec2 normCenter = 2.0 * center - 1.0;\n" +

            "	normCoord -= normCenter;\n" +

            "	mediump vec2 s = sign(normCoord);\n" +
            "	normCoord = abs(normCoord);\n" +
            "	normCoord = 0.5 * normCoord + 0.5 * smoothstep(0.25, 0.5, normCoord) * normCoord;\n" +
            "	normCoord = s * normCoord;\n" +

            "	normCoord += normCenter;\n" +

            "	mediump vec2 textureCoordinateToUse = normCoord / 2.0 + 0.5;\n" +
            "	gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse );\n" +

            "}\n";

    private float mAspectRatio;
    private PointF mCenter;

    private int mCenterLocation;
    private int mAspectRatioLocation;

    public GPUImageStretchDistortionFilter() {
        this(new PointF(0.5f, 0.5f));
    }

    public GPUImageStretchDistortionFilter(PointF center) {
        super(NO_FILTER_VERTEX_SHADER, STRETCH_FRAGMENT_SHADER);
        mCenter = center;
    }

    private void setAspectRatio(float aspectRatio) {
        mAspectRatio = aspectRatio;
        setFloat(mAspectRatioLocation, aspectRatio);
    }

    @Override
    public void onInit() {
        super.onInit();
        mCenterLocation = GLES20.glGetUniformLocation(getProgram(), "center");
        mAspectRatioLocation = GLES20.glGetUniformLocation(getProgram(),
                "aspectRatio");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setCenter(mCenter);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        // Records height/width, e.g. 1920/1080 ≈ 1.78, in the field before the base class handles
        // the new size; no uniform is set here.
        mAspectRatio = (float) height/width;
        super.onOutputSizeChanged(width, height);
    }

    public void setCenter(final PointF center) {
        mCenter = center;
        setPoint(mCenterLocation, mCenter);
    }
}
