/*
 * Checks the settings screen. Each of the four rows flips its checkbox, and the search row's
 * dialog edits the product search template. Leaving by the return button or the back key writes
 * everything to the default shared preferences, and a freshly opened SettingActivity then shows
 * the saved state.
 */
package com.example.qrbarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import fenvaro.app.tools.barcode.scanner.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * ROWS, BOXES and DEFAULTS are parallel: row i toggles box i, which starts at DEFAULTS[i]. The
     * defaults match those the scan screen uses when a key is missing.
     */
    private static final int[] ROWS = {R.id.setting_beep_layout, R.id.setting_vil_layout,
            R.id.setting_light_layout, R.id.setting_serious_layout};
    private static final int[] BOXES = {R.id.setting_checkbox_beep, R.id.setting_checkbox_vibrate,
            R.id.setting_checkbox_light, R.id.setting_checkbox_series_scan};
    private static final boolean[] DEFAULTS = {true, true, true, false};
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static boolean checked(Activity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    /** Types the template into the search row's dialog and presses the button. */
    private static void editTemplate(Activity activity, String template, int button) {
        activity.findViewById(R.id.setting_web_layout).performClick();
        // The dialog opened by the row click is the latest one shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(template);
        dialog.getButton(button).performClick();
        // Idling the main looper lets work posted by the dialog button run before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsFlipTheirBoxesAndTheBackButtonSavesAll() {
        SettingActivity activity = open();
        for (int i = 0; i < ROWS.length; i++) {
            assertEquals(DEFAULTS[i], checked(activity, BOXES[i]));
            activity.findViewById(ROWS[i]).performClick();
            assertEquals(!DEFAULTS[i], checked(activity, BOXES[i]));
        }
        editTemplate(activity, "https://search.example/?q=%s", DialogInterface.BUTTON_POSITIVE);
        // The negative button must leave the earlier template in place, as the check below shows.
        editTemplate(activity, "https://cancelled.example/?q=%s", DialogInterface.BUTTON_NEGATIVE);
        activity.findViewById(R.id.activity_setting_btn_return).performClick();

        assertTrue(activity.isFinishing());
        assertEquals("https://search.example/?q=%s", preferences.getString("preferences_custom_product_search", null));
        // Read with a default of false, so true proves the QR decode flag was actually written.
        assertTrue(preferences.getBoolean("preferences_decode_QR", false));
        // A new instance shows the flipped states, so they came from storage and not from the old
        // views.
        SettingActivity again = open();
        for (int i = 0; i < BOXES.length; i++) {
            assertEquals(!DEFAULTS[i], checked(again, BOXES[i]));
        }
    }

    @Test
    public void theBackKeySavesAll() {
        SettingActivity activity = open();
        activity.findViewById(R.id.setting_serious_layout).performClick();
        // A full press, down then up, is dispatched so the back handling runs whichever event it
        // listens to.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertTrue(activity.isFinishing());
        // Read with a default of false, so true shows the toggled bulk flag was saved.
        assertTrue(preferences.getBoolean("preferences_bulk_mode", false));
        assertTrue(checked(open(), R.id.setting_checkbox_series_scan));
    }
}
