/*
 * Launches the app's entry screen on the JVM under Robolectric with native drawing, once a local
 * API server is running and the app is set to use it. The order of setup matters: the server port
 * and the saved mock flag are both in place before the activity is built, so they are already set
 * when the screen starts. After the main looper is idled, the decor view is walked for visible
 * text and drawn into a PNG, and then the server is stopped.
 */
package com.quanoza.mini;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanoza.mini.bean.AppConfig;
import com.quanoza.mini.http.RetrofitAsyncTask;
import com.quanoza.mini.sp.HttpSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import apistub.ApiServer;

/**
 * The app's start on this machine (not a test: the normal test run leaves it out). Starts the API
 * server stand-in, turns on the app's mock switch as the debug screen does, launches the activity
 * the manifest marks LAUNCHER with App as the application, prints the screen's visible texts and
 * saves a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port; the port it actually got is read back and
        // handed to RetrofitAsyncTask.MOCK_PORT.
        ApiServer server = ApiServer.start(0);
        RetrofitAsyncTask.MOCK_PORT = server.getPort();
        // A null config (nothing saved yet) is replaced by a new one; otherwise the saved settings
        // are kept and only mock changes before saving.
        AppConfig config = HttpSaver.getAppConfig();
        if (config == null) {
            config = new AppConfig();
        }
        config.mock = true;
        HttpSaver.saveAppConfig(config);
        System.out.println("API server stand-in: " + server.baseUrl());

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quanoza.mini");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup runs the activity through create, start, resume and visible; idling the main
        // looper then runs work posted during start-up before the screen is read and drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + launcher.getSimpleName() + ":");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // FileOutputStream throws if the target folder does not exist; PNG is lossless, so the
        // quality argument 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped together with its whole subtree, and
     * TextViews with empty text print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
