/*
 * Tests the result screen under Robolectric through two kinds of launch. scanned passes every
 * value as extras with tag 0, as the scan screen does, while stored passes only tag 1 and the id
 * of an entry saved with MyDbTest.save. The tests read the shown texts and image and click Open,
 * Share and Back. They then inspect the started intent, the files written under /sdcard and
 * whether the screen finishes.
 */
package com.example.qrbarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.qrbarcode.db.MyDbTest;
import com.fenletro.app.zxing.encoding.EncodingHandler;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import fenvaro.app.tools.barcode.scanner.R;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from an empty history, so stored ids count from the first save here.
        MyDbTest.reset();
        // As on Android: a path that holds no image decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    private static HandleResultStringActivity start(Intent intent) {
        // setup runs create, start and resume, so the screen is fully shown before any check.
        return Robolectric.buildActivity(HandleResultStringActivity.class, intent).setup().get();
    }

    /**
     * Fixed time, format, meta and type values let the assertions compare the views against known
     * strings.
     */
    private static HandleResultStringActivity scanned(String text, String path) {
        return start(new Intent(RuntimeEnvironment.getApplication(), HandleResultStringActivity.class)
                .putExtra("resultString", text).putExtra("resultBitmapPath", path).putExtra("time", "2026-12-18 10:00:00")
                .putExtra("format", "QR_CODE").putExtra("meta", "{}").putExtra("type", "TEXT").putExtra("tag", 0));
    }

    private static HandleResultStringActivity stored(int id) {
        return start(new Intent(RuntimeEnvironment.getApplication(), HandleResultStringActivity.class)
                .putExtra("id", id).putExtra("tag", 1));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Drawables loaded from one resource share a ConstantState, so equal states mean the image
     * view shows the logo rather than a decoded picture.
     */
    private static boolean logoShown(Activity activity) {
        return activity.getDrawable(R.drawable.icon_logo2_).getConstantState()
                == ((ImageView) activity.findViewById(R.id.handle_result_img)).getDrawable().getConstantState();
    }

    /** Clicks Open and returns the address of the link it starts. */
    private static String open(Activity activity) {
        activity.findViewById(R.id.handle_open_layout).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    @Test
    public void showsTheExtrasOfAScan() throws Exception {
        // A real PNG is written first so the screen can decode it and show it instead of the logo.
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "scan.png");
        FileOutputStream out = new FileOutputStream(image);
        EncodingHandler.createQRCode("Hello QR", 200).compress(Bitmap.CompressFormat.PNG, 0, out);
        out.close();
        HandleResultStringActivity activity = scanned("Hello QR", image.getPath());
        assertEquals("Hello QR", text(activity, R.id.handle_result_tv));
        assertEquals("2026-12-18 10:00:00", text(activity, R.id.handle_Time_tv2));
        assertEquals("QR_CODE", text(activity, R.id.handle_format_tv2));
        assertEquals("{}", text(activity, R.id.handle_MetaData_tv2));
        assertEquals("TEXT", text(activity, R.id.handle_Type_tv2));
        assertFalse(logoShown(activity));
    }

    @Test
    public void showsTheStoredEntryAtPositionIdWithTheLogoForAnUnreadableImage() {
        MyDbTest.save("first");
        MyDbTest.save("second");
        // Id 1 picks the second saved entry, so the id acts as a zero-based position in saved
        // order.
        HandleResultStringActivity activity = stored(1);
        assertEquals("second", text(activity, R.id.handle_result_tv));
        // save fills the other columns from the text plus a suffix; for example, second becomes
        // second time.
        assertEquals("second time", text(activity, R.id.handle_Time_tv2));
        assertEquals("second format", text(activity, R.id.handle_format_tv2));
        assertEquals("second meta", text(activity, R.id.handle_MetaData_tv2));
        assertEquals("second type", text(activity, R.id.handle_Type_tv2));
        // The saved path holds no image, so decoding gives null and the logo is shown instead.
        assertTrue(logoShown(activity));
    }

    @Test
    public void opensTheStoredEntrysLink() {
        MyDbTest.save("https://example.com/stored");
        assertEquals("https://example.com/stored", open(stored(0)));
    }

    @Test
    public void opensWwwTextAsHttp() {
        assertEquals("http://www.example.com/", open(scanned("www.example.com", null)));
    }

    @Test
    public void searchesPlainTextWithTheTemplateOrTheDefaultWhenBlank() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("preferences_custom_product_search", "https://search.example/?q=%s").commit();
        // The %s in the template is replaced by the scanned text.
        assertEquals("https://search.example/?q=milk", open(scanned("milk", null)));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("preferences_custom_product_search", "").commit();
        // An empty template falls back to the default web search address.
        assertEquals("https://www.google.com/search?q=milk", open(scanned("milk", null)));
    }

    @Test
    public void sharesASavedQrImageThatDecodesBackToTheText() throws Exception {
        // Deleted first so the decode below reads the file this share writes, not one left over
        // from an earlier run.
        File png = new File("/sdcard/Hello QR.png");
        png.delete();
        MyDbTest.save("Hello QR");
        HandleResultStringActivity activity = stored(0);
        activity.findViewById(R.id.handle_share_layout).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals("Hello QR", send.getStringExtra(Intent.EXTRA_TEXT));
        // The file is named after the text itself, space included, directly under /sdcard.
        assertEquals("file:///sdcard/Hello QR.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        Bitmap bitmap = BitmapFactory.decodeFile(png.getPath());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Decoding the shared image with a fresh reader proves it holds a QR code of the same
        // text.
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals("Hello QR", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        png.delete();
    }

    @Test
    public void sharesTextWithSlashesAsOneFileInSdcard() {
        String[][] cases = {{"http://example.com/a", "/sdcard/http:__example.com_a.png"}, {"../x", "/sdcard/.._x.png"}};
        for (String[] textAndFile : cases) {
            new File(textAndFile[1]).delete();
            HandleResultStringActivity activity = scanned(textAndFile[0], null);
            activity.findViewById(R.id.handle_share_layout).performClick();
            Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("file://" + textAndFile[1], send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
            // assertTrue on delete proves the file was written under the expected name.
            assertTrue(new File(textAndFile[1]).delete());
        }
        // Confirms that ../x wrote nothing at the root.
        assertFalse(new File("/x.png").exists());
    }

    @Test
    public void backFromAScanOpensANewScanScreen() {
        // The button and the back key must act alike, so each path gets its own screen.
        HandleResultStringActivity byButton = scanned("Hello QR", null);
        byButton.findViewById(R.id.handle_btn_back).performClick();
        HandleResultStringActivity byKey = scanned("Hello QR", null);
        // Only a key-down event is dispatched, so the screen must react to the down event.
        byKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        for (HandleResultStringActivity activity : new HandleResultStringActivity[] {byButton, byKey}) {
            assertEquals(MipcaActivityCapture.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void backFromAStoredEntryJustCloses() {
        MyDbTest.save("first");
        HandleResultStringActivity byButton = stored(0);
        byButton.findViewById(R.id.handle_btn_back).performClick();
        HandleResultStringActivity byKey = stored(0);
        byKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        for (HandleResultStringActivity activity : new HandleResultStringActivity[] {byButton, byKey}) {
            // From a stored entry, going back starts nothing and only closes the screen.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(activity.isFinishing());
        }
    }
}
