package stubs.host;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.station.Hws1000Station;
import stubs.station.Hws3000Station;

/**
 * The start command (mvn -q test -Dtest=AppStart): runs the app as Android does, from its
 * launcher entry to the main screen, with a stand-in HWS3000 and HWS1000 within Bluetooth
 * range. Prints what the main screen and the device list show and writes screenshots to
 * target/. The name does not match surefire's test patterns, so the normal test run leaves it
 * out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        Host.install();
        Host.addStation(new Hws3000Station("HWS3000-0001", "00:11:22:33:44:55").device());
        Host.addStation(new Hws1000Station("HWS1000-0001", "00:11:22:33:44:66", "LPT170").device());
        Activity main = Host.launch().get();

        System.out.println("== " + main.getClass().getSimpleName() + " ==");
        for (String text : texts(main.getWindow().getDecorView())) {
            System.out.println(text);
        }
        File dir = new File("target");
        screenshot(main.getWindow().getDecorView(), new File(dir, "main-screen.png"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog ==");
            for (String text : texts(dialog.getWindow().getDecorView())) {
                System.out.println(text);
            }
            screenshot(dialog.getWindow().getDecorView(), new File(dir, "device-list.png"));
        }
        System.out.println("screenshots: target/main-screen.png, target/device-list.png");
    }

    /** The shown texts of a view tree, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    static void screenshot(View view, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
