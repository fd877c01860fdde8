/*
 * Drives the scan screen under Robolectric. Each test launches it through StartApp and feeds
 * preview frames. It then checks the history store, the next started intent, the played tones, the
 * vibrator and whether the screen finishes. Preferences are written before launch where a test
 * needs them, because the screen reads them on resume.
 */
package com.example.qrbarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import com.example.qrbarcode.db.HistoryModel;
import com.example.qrbarcode.db.MyDb;
import com.example.qrbarcode.db.MyDbTest;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToneGenerator;

import fenvaro.app.tools.barcode.scanner.R;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test starts from an empty history, as the counts below require. With invalid image
        // data disallowed, decodeFile returns null for a file that isn't a real image, which makes
        // the thumbnail check meaningful.
        MyDbTest.reset();
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    private boolean vibrating() {
        // Reads the shadow vibrator's state, since no real buzz can be observed here.
        return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void aQrFrameIsStoredAndOpensTheResultScreen() throws Exception {
        Activity scan = StartApp.launch();
        StartApp.showFrame(scan, StartApp.qrFrame("Hello QR"));

        List<HistoryModel> history = MyDb.getInstance(context).getHistoryModels();
        assertEquals(1, history.size());
        assertEquals("Hello QR", history.get(0).getText());
        Intent result = shadowOf(scan).getNextStartedActivity();
        assertEquals(HandleResultStringActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Hello QR", result.getStringExtra("resultString"));
        assertEquals("QR_CODE", result.getStringExtra("format"));
        assertEquals("TEXT", result.getStringExtra("type"));
        // The default of 1 makes this check fail if the extra is missing.
        assertEquals(0, result.getIntExtra("tag", 1));
        assertEquals(history.get(0).getPath(), result.getStringExtra("resultBitmapPath"));
        assertNotNull(BitmapFactory.decodeFile(result.getStringExtra("resultBitmapPath")));
        // The pattern matches the date and time shape written by handleDecode.
        assertTrue(result.getStringExtra("time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // With beep on by default, one decoded frame plays exactly one tone.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertTrue(vibrating());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void bulkModeStoresEveryFrameAndKeepsScanning() throws Exception {
        // Written before launch because the flags are read in onResume; beep and vibrate are
        // turned off to show they stay silent.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("preferences_bulk_mode", true)
                .putBoolean("preferences_play_beep", false).putBoolean("preferences_vibrate", false).commit();
        Activity scan = StartApp.launch();
        StartApp.showFrame(scan, StartApp.qrFrame("first"));
        StartApp.showFrame(scan, StartApp.qrFrame("second"));

        List<HistoryModel> history = MyDb.getInstance(context).getHistoryModels();
        assertEquals(2, history.size());
        // Entries come back in the order they were saved.
        assertEquals("second", history.get(1).getText());
        assertNull(shadowOf(scan).getNextStartedActivity());
        // No result screen was started and the screen isn't finishing: bulk mode keeps scanning.
        assertFalse(scan.isFinishing());
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        assertFalse(vibrating());
    }

    @Test
    public void aFrameWithoutACodeOpensNothing() throws Exception {
        Activity scan = StartApp.launch();
        // A blank frame of 640*480*3/2 = 460800 bytes, a full luminance plane plus half that again
        // for colour, holds no code.
        StartApp.showFrame(scan, new byte[640 * 480 * 3 / 2]);
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertTrue(MyDb.getInstance(context).getHistoryModels().isEmpty());
    }

    @Test
    public void theSettingsButtonOpensSettings() throws Exception {
        Activity scan = StartApp.launch();
        scan.findViewById(R.id.capture_btn_setting).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBannerShowsOnceItsAdLoads() throws Exception {
        // Checks only the banner container's first child and its visibility after launch.
        LinearLayout banner = (LinearLayout) StartApp.launch().findViewById(R.id.googlead);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
