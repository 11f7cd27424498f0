package com.alvatix.yinuo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatix.yinuo.TestBackend;
import com.velbetia.fire.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as its users do, with Robolectric as the host: the stand-in server comes up,
 * the manifest's launcher activity is started from the launcher intent, the first-run guide is
 * tapped through and the ads closed; then the app is started again from the launcher,
 * as on any later day, its ads closed, and its screen is written to a PNG (target/start.png, or
 * -Dstart.png) and its visible texts are printed. Not a test of the suite: run it by name
 * (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server: http://127.0.0.1:" + TestBackend.get().port() + "/");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launch = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // The very first start shows the first-run guide; the start after it is the usual one.
        ActivityController<? extends Activity> first = open(launch, launcher);
        first.pause().stop().destroy();
        Activity activity = open(launch, launcher).get();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + launch.getSimpleName() + " written to " + png);
        System.out.println("Visible texts:");
        printTexts(screen);
    }

    /**
     * Starts the launcher activity and does what a person does on it: taps through the guide and
     * closes the ads.
     */
    private static ActivityController<? extends Activity> open(Class<? extends Activity> launch, Intent launcher)
            throws InterruptedException {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launch, launcher).setup().visible();
        run(3000);
        View guide = controller.get().findViewById(R.id.view_guide);
        while (guide != null && guide.getVisibility() == View.VISIBLE) {
            guide.performClick();
        }
        run(2000);
        Dialog ads = ShadowDialog.getLatestDialog();
        if (ads != null && ads.isShowing()) {
            ads.findViewById(R.id.rl_close).performClick();
        }
        run(2000);
        return controller;
    }

    /** Lets replies from the server and picture loads arrive for a while. */
    private static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            if (view.getGlobalVisibleRect(new android.graphics.Rect())) {
                System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
