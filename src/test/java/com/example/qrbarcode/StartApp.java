package com.example.qrbarcode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;

import com.fenletro.app.zxing.encoding.EncodingHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

import fenvaro.app.tools.barcode.scanner.R;

/**
 * Starts the app in Robolectric as Android does: the manifest's launcher activity, then prints
 * what its screen shows. With -Dscan=TEXT the camera hands the scan screen a frame holding a QR
 * code of TEXT, and the screen that opens is printed too. Left out of the normal test run:
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity scan = launch();
        print(scan);
        String text = System.getProperty("scan");
        if (text != null) {
            showFrame(scan, qrFrame(text));
            Intent next = shadowOf(scan).getNextStartedActivity();
            print(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get());
        }
    }

    /** Resolves the launcher intent of the app's package and starts that activity. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Robolectric never creates the preview surface: hand the screen its holder's callbacks.
        FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.capture_preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }

    /** Hands the frame to the scan screen's camera as its next preview frame. */
    static void showFrame(Activity scan, byte[] frame) throws Exception {
        Field camera = MipcaActivityCapture.class.getDeclaredField("camera");
        camera.setAccessible(true);
        shadowOf((Camera) camera.get(scan)).invokePreviewCallback(frame);
    }

    /** An NV21 frame of the default 640x480 preview holding a QR code of the text. */
    static byte[] qrFrame(String text) throws Exception {
        int width = 640, height = 480, side = 400;
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        int[] pixels = new int[side * side];
        EncodingHandler.createQRCode(text, side).getPixels(pixels, 0, side, 0, 0, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                frame[(y + 40) * width + x + 120] = (byte) (pixels[y * side + x] & 0xff);
            }
        }
        return frame;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        Drawable image = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        String size = image != null ? " [image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight() + "]" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + size + shown);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
