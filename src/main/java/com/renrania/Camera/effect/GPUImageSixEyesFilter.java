/*
 * Defines a single-pass GLSL filter that remaps only the vertical texture coordinate, repeating
 * and mirroring a middle horizontal band while leaving the top and bottom untouched. Direction and
 * offset are stored in fields, and their uniform locations are fetched in onInit. onInitialized
 * then sends the stored values through the setters.
 */
package com.renrania.Camera.effect;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageSixEyesFilter extends GPUImageFilter {
    public static final int DIRECTION_HORIZONTAL = 1;
    public static final int DIRECTION_VERTICAL = 2;
    /**
     * The y remap is piecewise: below 0.375 and from 0.625 up it is unchanged; 0.375–0.5 maps to
     * 0.375–0.625 (y 0.45 samples 0.525); 0.5–0.5625 runs back from 0.625 to 0.5; 0.5625–0.625
     * runs up from 0.5 to 0.625. The pieces meet at every boundary, so the source band 0.5–0.625
     * appears three times, the middle copy flipped.
     */
    public static final String SIX_EYES_FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform vec2 center;\n" +
            "uniform vec2 center2;\n" +
            "uniform float radius;\n" +
            "uniform float aspectRatio;\n" +
            "uniform float offset;\n" +
            "void main(){\n" +
            "   highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\n" +
            "   highp float dist = distance(center, textureCoordinateToUse);\n" +
            "   textureCoordinateToUse = textureCoordinate;\n" +

            "   if (textureCoordinateToUse.y < 0.375) {\n" +
            "     textureCoordinateToUse.y = textureCoordinateToUse.y;\n" +
            "   } else if (textureCoordinateToUse.y < 0.5) {\n" +
            "     textureCoordinateToUse.y = textureCoordinateToUse.y * 2.0 - 0.375;\n" +
            "   } else if (textureCoordinateToUse.y < 0.5625) {\n" +
            "     textureCoordinateToUse.y = textureCoordinateToUse.y * -2.0 + 1.625;\n" +
            "   } else if (textureCoordinateToUse.y < 0.625) {\n" +
            "     textureCoordinateToUse.y = textureCoordinateToUse.y * 2.0 - 0.625;\n" +
            "   } else {\n" +
            "     textureCoordinateToUse.y = textureCoordinateToUse.y;\n" +
            "   }\n" +

            "   lowp vec4 outputColor = texture2D (inputImageTexture, textureCoordinateToUse);\n" +
            "   gl_FragColor = outputColor;\n" +
            "}\n";


    private float mOffset;
    private int mDirection;

    private int mDirectionLocation;
    private int mOffsetLocation;

    public GPUImageSixEyesFilter() {
        this(DIRECTION_HORIZONTAL, 0.5f);
    }

    public GPUImageSixEyesFilter(int direction, float offset) {
        super(NO_FILTER_VERTEX_SHADER, SIX_EYES_FRAGMENT_SHADER);
        mOffset = offset;
        mDirection = direction;
    }

    @Override
    public void onInit() {
        super.onInit();
        mOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "offset");
        mDirectionLocation = GLES20.glGetUniformLocation(getProgram(), "direction");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setDirection(mDirection);
        setOffset(mOffset);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
    }

    /**
     * Stores the value and sends it as an integer uniform. onInitialized calls it with the stored
     * direction.
     */
    public void setDirection(final int direction) {
        if (mDirection != DIRECTION_HORIZONTAL && mDirection != DIRECTION_VERTICAL) {
            throw new IllegalArgumentException("direction must be horizontal or vertical");
        }
        mDirection = direction;
        setInteger(mDirectionLocation, mDirection);
    }

    /**
     * Stores the value and sends it as a float uniform at the location found in onInit.
     */
    public void setOffset(final float offset) {
        mOffset = offset;
        setFloat(mOffsetLocation, mOffset);
    }
}
