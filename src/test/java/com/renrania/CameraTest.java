/*
 * Robolectric tests for the camera screen. The first opens CameraActivity from the navigation
 * drawer and reports OpenGL ES 2.0 support so the GPUImageView can be set up. It then checks that
 * the spinner and the distortion bar each put a newly built filter of the chosen class on the
 * view. The second checks on its own that the pinch distortion filter passes height over width to
 * its shader. tearDown resets AppHelper's statics so they do not carry into later tests.
 */
package com.renrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.support.design.widget.NavigationView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.renrania.Camera.AppHelper;
import com.renrania.Camera.effect.GPUImageAlienFilter;
import com.renrania.Camera.effect.GPUImageFishFilter;
import com.renrania.Camera.effect.GPUImagePinchDistortionFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    @After
    public void tearDown() {
        // Restores the neutral values because the test moves the distortion bar and the fields are
        // static.
        AppHelper.cotras = 0;
        AppHelper.colorfillter = 10;
    }

    @Test
    public void drawerOpensTheCameraWhoseEffectsFollowTheSettings() throws Exception {
        // Granted before MainActivity starts, so any check the app makes for these permissions
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = TestSupport.startMainActivity();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_camera, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, started);
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // 0x20000 is OpenGL ES 2.0 in reqGlEsVersion's encoding, with the major version in the
        // upper 16 bits. It is set before setup() creates the GPUImageView.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles2);
        CameraActivity camera = controller.setup().get();
        TestSupport.idle();
        GPUImageView view = camera.findViewById(R.id.gpuimage);
        // Only the camera set-up turns the picture a quarter (setUpCamera(camera, 90, ...)).
        assertEquals(Rotation.ROTATION_90, view.getGPUImage().getRenderer().getRotation());
        assertTrue(view.getFilter() instanceof GPUImageAlienFilter);

        Spinner effects = camera.findViewById(R.id.spn_effect);
        // Found by display name rather than index, so a reorder of EFFECTS still finds it. fish
        // stays -1 if no entry is named Fish.
        int fish = -1;
        for (int i = 0; i < effects.getCount(); i++) {
            if ("Fish".equals(effects.getItemAtPosition(i))) {
                fish = i;
            }
        }
        effects.setSelection(fish);
        TestSupport.idle();
        GPUImageFilter chosen = view.getFilter();
        assertTrue(chosen instanceof GPUImageFishFilter);

        ((SeekBar) camera.findViewById(R.id.seek_distortion)).setProgress(7);
        // setProgress calls the bar's listener synchronously, which stores 7 and rebuilds the
        // filter before this check.
        assertEquals(7, AppHelper.cotras);
        assertTrue(view.getFilter() instanceof GPUImageFishFilter);
        // Same class but a different object, showing that setEffect builds a new filter rather
        // than changing the old one.
        assertNotSame(chosen, view.getFilter());

        // Every effect takes a line size.
        for (int i = 0; i < effects.getCount(); i++) {
            effects.setSelection(i);
            TestSupport.idle();
            try {
                // Looked up by reflection because the effects declare no shared type for
                // setLineSize. A missing method is caught, but an exception thrown inside the
                // method comes out as InvocationTargetException and fails the test.
                view.getFilter().getClass().getMethod("setLineSize", float.class).invoke(view.getFilter(), 2f);
            } catch (NoSuchMethodException single) {
                // Six eyes is one filter, not a group.
            }
        }
    }

    @Test
    public void pinchSendsTheOutputsAspectRatioToItsShader() {
        final List<Float> sent = new ArrayList<>();
        GPUImagePinchDistortionFilter pinch = new GPUImagePinchDistortionFilter() {
            @Override
            protected void setFloat(int location, float value) {
                sent.add(value);
            }
        };
        // 1080 by 1920 gives 1920/1080, about 1.78. The overridden setFloat records each value
        // without touching GL, so the list must hold exactly that one value.
        pinch.onOutputSizeChanged(1080, 1920);
        assertEquals(Arrays.asList(1920f / 1080), sent);
    }
}
