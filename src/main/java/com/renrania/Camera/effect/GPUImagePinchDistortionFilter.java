/*
 * Defines a single-pass GLSL filter that, with a positive scale, pulls image content inside a
 * circle toward a centre point, with the effect fading to nothing at the circle's edge. Radius,
 * scale and centre are kept in Java fields and pushed to shader uniforms. Uniform locations are
 * looked up in onInit, so onInitialized uploads the stored values again, and each output-size
 * change sends the height/width ratio.
 */
package com.renrania.Camera.effect;

import android.graphics.PointF;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImagePinchDistortionFilter extends GPUImageFilter {
    /**
     * The y coordinate is stretched about 0.5 by aspectRatio only for the distance test; the
     * displacement itself uses the raw coordinate. Inside the radius, the offset from the centre
     * is multiplied by 1 + (radius - dist)/radius * scale. With radius 0.25 and scale 0.5, a pixel
     * 0.125 away samples 1.25 times farther out, while a pixel on the edge gets exactly 1, so
     * there is no seam.
     */
    public static final String BULGE_FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform vec2 center;\n" +
            "uniform float radius;\n" +
            "uniform float scale;\n" +
            "uniform float aspectRatio;\n" +
            "void main(){\n" +
            "   highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\n" +
            "   highp float dist = distance(center, textureCoordinateToUse);\n" +
            "   textureCoordinateToUse = textureCoordinate;\n" +

            "   if (dist < radius) {\n" +
            "     textureCoordinateToUse -= center;\n" +
            "     highp float percent = 1.0 + (radius - dist) / radius * scale;\n" +
            "     textureCoordinateToUse = textureCoordinateToUse * percent;\n" +
            "     textureCoordinateToUse += center;\n" +
            "   }\n" +

            "   gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse);\n" +
            "}\n";


    private float mAspectRatio;
    private float mRadius;
    private float mScale;
    private PointF mCenter;

    private int mScaleLocation;
    private int mRadiusLocation;
    private int mCenterLocation;
    private int mAspectRatioLocation;

    public GPUImagePinchDistortionFilter() {
        this(0.25f, 0.5f, new PointF(0.5f, 0.5f));
    }

    public GPUImagePinchDistortionFilter(float radius, float scale,
                                         PointF center) {
        super(NO_FILTER_VERTEX_SHADER, BULGE_FRAGMENT_SHADER);
        mRadius = radius;
        mScale = scale;
        mCenter = center;
    }

    private void setAspectRatio(float aspectRatio) {
        mAspectRatio = aspectRatio;
        setFloat(mAspectRatioLocation, aspectRatio);
    }

    @Override
    public void onInit() {
        super.onInit();
        mScaleLocation = GLES20.glGetUniformLocation(getProgram(), "scale");
        mRadiusLocation = GLES20.glGetUniformLocation(getProgram(), "radius");
        mCenterLocation = GLES20.glGetUniformLocation(getProgram(), "center");
        mAspectRatioLocation = GLES20.glGetUniformLocation(getProgram(),
                "aspectRatio");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setRadius(mRadius);
        setScale(mScale);
        setCenter(mCenter);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        // The ratio is height/width, e.g. 1920/1080 ≈ 1.78 for a portrait frame. It is set before
        // the base class handles the new size.
        setAspectRatio((float) height/width);
        super.onOutputSizeChanged(width, height);
    }

    public void setCenter(final PointF center) {
        mCenter = center;
        setPoint(mCenterLocation, mCenter);
    }

    public void setRadius(final float radius) {
        mRadius = radius;
        setFloat(mRadiusLocation, mRadius);
    }

    public void setScale(final float scale) {
        mScale = scale;
        setFloat(mScaleLocation, mScale);
    }
}
