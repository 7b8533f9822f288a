package com.renrania.Camera;

/**
 * Settings the camera effects read when they are built: cotras is the distortion (0 leaves each
 * effect as designed) and colorfillter the contrast times ten (10 is neutral).
 */
public class AppHelper {
    public static int cotras = 0;
    public static int colorfillter = 10;
}
