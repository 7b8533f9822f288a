/*
 * Shows a live camera preview through a GPUImageView, lets the user choose one of the twenty
 * effect classes, tune them with two seek bars and save the filtered picture. The spinner and both
 * bars all end in setEffect, which builds a new instance of the selected EFFECTS class. The bars
 * write AppHelper's static fields first, so the new instance sees the new values. The camera is
 * opened in onResume and released in onPause, so it is held only while the activity is in the
 * foreground.
 */
package com.renrania;

import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.renrania.Camera.AppHelper;
import com.renrania.Camera.effect.GPUImageAlienFilter;
import com.renrania.Camera.effect.GPUImageCheeksFilter;
import com.renrania.Camera.effect.GPUImageDinosaurFilter;
import com.renrania.Camera.effect.GPUImageDroopyFilter;
import com.renrania.Camera.effect.GPUImageFishFilter;
import com.renrania.Camera.effect.GPUImageForeheadFilter;
import com.renrania.Camera.effect.GPUImageLongerFilter;
import com.renrania.Camera.effect.GPUImageMirrorHorizontal2Filter;
import com.renrania.Camera.effect.GPUImageMirrorHorizontalFilter;
import com.renrania.Camera.effect.GPUImageMirrorVertical2Filter;
import com.renrania.Camera.effect.GPUImageMirrorVerticalFilter;
import com.renrania.Camera.effect.GPUImageMouthFilter;
import com.renrania.Camera.effect.GPUImageNoseFilter;
import com.renrania.Camera.effect.GPUImagePentagonFilter;
import com.renrania.Camera.effect.GPUImageSixEyesFilter;
import com.renrania.Camera.effect.GPUImageSquareFilter;
import com.renrania.Camera.effect.GPUImageStrongFilter;
import com.renrania.Camera.effect.GPUImageTiTanFilter;
import com.renrania.Camera.effect.GPUImageUglyFilter;
import com.renrania.Camera.effect.GPUImageWitchFilter;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Camera preview through GPUImage with the effects of Camera/effect. The effects read AppHelper
 * when they are built, so moving a bar builds the chosen effect again.
 */
public class CameraActivity extends AppCompatActivity {

    /**
     * Spinner position i selects EFFECTS[i], so reordering or adding classes changes both the
     * names shown and the filter each entry builds. Each class needs a no-argument constructor and
     * must be a GPUImageFilter, because setEffect creates it by newInstance and casts it.
     */
    private static final Class[] EFFECTS = {GPUImageAlienFilter.class, GPUImageCheeksFilter.class,
            GPUImageDinosaurFilter.class, GPUImageDroopyFilter.class, GPUImageFishFilter.class,
            GPUImageForeheadFilter.class, GPUImageLongerFilter.class, GPUImageMirrorHorizontalFilter.class,
            GPUImageMirrorHorizontal2Filter.class, GPUImageMirrorVerticalFilter.class,
            GPUImageMirrorVertical2Filter.class, GPUImageMouthFilter.class, GPUImageNoseFilter.class,
            GPUImagePentagonFilter.class, GPUImageSixEyesFilter.class, GPUImageSquareFilter.class,
            GPUImageStrongFilter.class, GPUImageTiTanFilter.class, GPUImageUglyFilter.class,
            GPUImageWitchFilter.class};

    private GPUImageView gpuImageView;
    private Camera camera;
    /**
     * Index into EFFECTS; it stays 0 until the spinner reports a selection.
     */
    private int effect = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        gpuImageView = findViewById(R.id.gpuimage);

        List<String> names = new ArrayList<>();
        for (Class c : EFFECTS) {
            // Strips both words from the simple class name, e.g. GPUImageMirrorHorizontal2Filter
            // is listed as MirrorHorizontal2.
            names.add(c.getSimpleName().replace("GPUImage", "").replace("Filter", ""));
        }
        Spinner spn_effect = findViewById(R.id.spn_effect);
        spn_effect.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        spn_effect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its initial selection here as well, which puts the first
                // effect on the preview without any user action.
                effect = position;
                setEffect();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ((SeekBar) findViewById(R.id.seek_distortion)).setOnSeekBarChangeListener(new Settings() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value is stored before setEffect so the newly built filter reads it. The
                // field is static, so it keeps this value after the activity closes.
                AppHelper.cotras = progress;
                setEffect();
            }
        });
        ((SeekBar) findViewById(R.id.seek_contrast)).setOnSeekBarChangeListener(new Settings() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same order as the distortion bar: store first, then rebuild. A progress of 10
                // leaves the contrast neutral.
                AppHelper.colorfillter = progress;
                setEffect();
            }
        });

        findViewById(R.id.btn_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The millisecond time in the file name keeps consecutive captures from sharing a
                // name. The listener runs after the save completes and shows the returned Uri in a
                // toast.
                gpuImageView.saveToPictures(getString(R.string.app_name), "IMG_" + System.currentTimeMillis() + ".jpg",
                        new GPUImageView.OnPictureSavedListener() {
                            @Override
                            public void onPictureSaved(Uri uri) {
                                Toast.makeText(CameraActivity.this, getString(R.string.photo_saved, uri), Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });
    }

    /**
     * Builds a fresh instance on every call because filters take AppHelper's values only when
     * constructed. If construction throws, the trace is printed and the previous filter stays on
     * the view.
     */
    private void setEffect() {
        try {
            gpuImageView.setFilter((GPUImageFilter) EFFECTS[effect].newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera 0 is opened again on every resume, since onPause released it. 90 is the rotation
        // given to GPUImage, and the two false flags leave the picture unflipped horizontally and
        // vertically.
        camera = Camera.open(0);
        gpuImageView.setUpCamera(camera, 90, false, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The preview callback is cleared before release so no frame is delivered to a
            // released camera. Nulling the field makes a second onPause skip the release.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /**
     * Gives both bar listeners empty touch callbacks, so each one only overrides
     * onProgressChanged.
     */
    private abstract static class Settings implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
