/*
 * Remaps texture coordinates in a fragment shader so that parts of the frame are sampled from
 * other parts, which gives mirror and tiling effects without changing any colour. The Java side
 * holds one integer mode. The constructor stores it, onInit looks up the shader's direction
 * uniform once the program exists, and onInitialized uploads the stored mode. setDirection can
 * change the mode afterwards.
 */
package com.renrania.Camera.effect;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageMirrorFilter extends GPUImageFilter {

    /**
     * These values must match the integer literals the shader compares against. Any other value
     * matches no branch, and the frame passes through unchanged.
     */
    public static final int DIRECTION_HORIZONTAL = 1;
    public static final int DIRECTION_VERTICAL = 2;
    public static final int DIRECTION_HORIZONTAL_TWO = 3;
    public static final int DIRECTION_VERTICAL_TWO = 4;
    
	/**
	 * Mode 1 keeps the half with x above 0.5 and fills the other half with its mirror, e.g. x 0.2
	 * samples 0.8; mode 2 does the same on y. Mode 3 shifts each y half 0.25 toward the centre, so
	 * both halves show the central band, and flips x in two opposite quadrants, e.g. (0.8, 0.3)
	 * samples (0.2, 0.55). Mode 4 builds four y strips from the band 0.25 to 0.75, upright and
	 * flipped in turn, e.g. y 0.1 and y 0.4 both sample 0.35.
	 */
	public static final String MIRROR_FRAGMENT_SHADER = "precision mediump float;\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"varying vec2 textureCoordinate;\n" +
			"uniform vec2 center;\n" +
			"uniform float radius;\n" +
			"uniform float scale;\n" +
			"uniform float aspectRatio;\n" +
			"uniform int direction;\n" +
			"void main(){\n" +
			"   highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\n" +
			"   highp float dist = distance(center, textureCoordinateToUse);\n" +
			"   textureCoordinateToUse = textureCoordinate;\n" +
			"   if (direction == 1) {\n" +
			"       if (textureCoordinateToUse.x > 0.5) {\n" +
			"           textureCoordinateToUse.x = textureCoordinateToUse.x;\n" +
			"       } else {\n" +
			"           textureCoordinateToUse.x =  1.0 - textureCoordinateToUse.x;\n" +
			"       }\n" +
			"   } else if (direction == 2) {\n" +
			"       if (textureCoordinateToUse.y > 0.5) {\n" +
			"           textureCoordinateToUse.y = textureCoordinateToUse.y;\n" +
			"       } else {\n" +
			"           textureCoordinateToUse.y =  1.0 - textureCoordinateToUse.y;\n" +
			"       }\n" +
			"   } else if (direction == 3) {\n" +
			"       if (textureCoordinateToUse.x > 0.5) {\n" +
			"           if (textureCoordinateToUse.y > 0.5) {\n" +
			"               textureCoordinateToUse.x = textureCoordinateToUse.x;\n" +
			"               textureCoordinateToUse.y = textureCoordinateToUse.y - 0.25;\n" +
			"           } else {\n" +
			"               textureCoordinateToUse.x = 1.0 - textureCoordinateToUse.x;\n" +
			"               textureCoordinateToUse.y = textureCoordinateToUse.y + 0.25;\n" +
			"           }\n" +
			"       } else {\n" +
			"           if (textureCoordinateToUse.y > 0.5) {\n" +
			"               textureCoordinateToUse.x = 1.0 - textureCoordinateToUse.x;\n" +
			"               textureCoordinateToUse.y = textureCoordinateToUse.y - 0.25;\n" +
			"           } else {\n" +
			"               textureCoordinateToUse.x = textureCoordinateToUse.x;\n" +
			"               textureCoordinateToUse.y = textureCoordinateToUse.y + 0.25;\n" +
			"           }\n" +
			"       }\n" +
			"   } else if (direction == 4) {\n" +
			"       if (textureCoordinateToUse.y < 0.25) {\n" +
			"           textureCoordinateToUse.x = textureCoordinateToUse.x;\n" +
			"           textureCoordinateToUse.y = textureCoordinateToUse.y + 0.25;\n" +
			"       } else if (textureCoordinateToUse.y < 0.50) {\n" +
			"           textureCoordinateToUse.x = textureCoordinateToUse.x;\n" +
			"           textureCoordinateToUse.y = textureCoordinateToUse.y * -1.0 + 0.75;\n" +
			"       } else if (textureCoordinateToUse.y < 0.75) {\n" +
			"           textureCoordinateToUse.x = textureCoordinateToUse.x;\n" +
			"           textureCoordinateToUse.y = textureCoordinateToUse.y * -1.0 + 1.25;\n" +
			"       } else {\n" +
			"           textureCoordinateToUse.x = textureCoordinateToUse.x;\n" +
			"           textureCoordinateToUse.y = textureCoordinateToUse.y - 0.25;\n" +
			"       }\n" +
			"   }\n" +
			"   lowp vec4 outputColor = texture2D (inputImageTexture, textureCoordinateToUse);\n" +
			"   gl_FragColor = outputColor;\n" +
			"}\n";
	
	/**
	 * Last requested mode, kept so that onInitialized can upload it once the uniform location
	 * exists.
	 */
	private int mDirection;
	/**
	 * Handle of the direction uniform; it only has a meaning after onInit has run.
	 */
	private int mDirectionLocation;
	
	public GPUImageMirrorFilter() {
		this(DIRECTION_HORIZONTAL);
	}
		
	public GPUImageMirrorFilter(int direction) {
		super(NO_FILTER_VERTEX_SHADER, MIRROR_FRAGMENT_SHADER);
		this.mDirection = direction;
	}

	@Override
	public void onInit() {
		super.onInit();
		// Looked up here because the program only exists after super.onInit().
		mDirectionLocation = GLES20.glGetUniformLocation(getProgram(), "direction");
		
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		// Sends the mode given to the constructor to the shader, now that its location is known.
		setDirection(mDirection);
	}

	@Override
	public void onOutputSizeChanged(final int width, final int height) {
		super.onOutputSizeChanged(width, height);
	}

	/**
	 * Records the mode and passes it through the library's setInteger, so a later call switches
	 * the effect on a filter that is already initialised.
	 */
	public void setDirection(int direction) {
		mDirection = direction;
		setInteger(mDirectionLocation, mDirection);
	}

}
