/*
 * Launches the app the way a launcher would: it resolves the launch intent through the package
 * manager, builds the named activity with that intent, and idles so backend answers arrive. It
 * then prints the toolbar title, each bottom-navigation page and the drawer header. It renders the
 * decor view into a bitmap, which NATIVE graphics mode fills with real pixels.
 */
package com.renrania;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric: MainActivity from its launcher intent. Prints what the
 * first screen shows and saves a picture of it as target/start-screen.png.
 * Run: mvn -B -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        TestSupport.freshApp();
        // The intent comes from the manifest's launcher entry; without one it is null and the next
        // line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.renrania");
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        // asSubclass throws ClassCastException if the launcher activity is not a MainActivity.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher.asSubclass(MainActivity.class), launch).setup().get();
        TestSupport.idle();

        System.out.println("Launcher activity: " + launcher.getName());
        System.out.println("Toolbar title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        Menu pages = ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu();
        for (int i = 0; i < pages.size(); i++) {
            System.out.println("Page " + i + ": " + pages.getItem(i).getTitle());
        }
        System.out.println("Drawer header: " + ((TextView) activity.findViewById(R.id.fname)).getText());

        View root = activity.getWindow().getDecorView();
        // The decor view has been laid out by setup; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws. PNG is lossless, so
        // the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start-screen.png");
    }
}
