/*
 * Checks the two picker screens. The app picker lists installed packages and returns the market
 * link of the chosen one, while the contact picker has only the base setup. appPicker installs
 * three fake packages in the shadow package manager, then pumps the main looper until the list
 * appears.
 */
package com.example.qrbarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.example.qrbarcode.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fenvaro.app.tools.barcode.scanner.R;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    private static TheAppPickerActivity appPicker() throws Exception {
        // Each fake package is named com.example. plus its lowercased label; for example, Camera
        // becomes com.example.camera.
        for (String label : new String[] {"Calculator", "Mail", "Camera"}) {
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = "com.example." + label.toLowerCase();
            packageInfo.applicationInfo = new ApplicationInfo();
            packageInfo.applicationInfo.packageName = packageInfo.packageName;
            packageInfo.applicationInfo.nonLocalizedLabel = label;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
        }
        TheAppPickerActivity activity = Robolectric.buildActivity(TheAppPickerActivity.class).setup().get();
        // The apps load on a background task; its result reaches the list on the main looper.
        for (int i = 0; i < 500 && activity.appList.getVisibility() != View.VISIBLE; i++) {
            // At most 500 rounds of 10 ms, about five seconds, before returning the list in
            // whatever state it is in.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listsAppsShortestLabelFirstAndReturnsThePickedOnesMarketLink() throws Exception {
        TheAppPickerActivity activity = appPicker();
        assertEquals(View.GONE, activity.findViewById(R.id.app_picker_progressbar).getVisibility());
        // Ordered by label length: Mail has 4 characters, Camera 6, Calculator 10, then a
        // 15-character fourth label that the helper didn't install.
        String[] expected = {"Mail", "Camera", "Calculator", "Barcode Scanner"};
        assertEquals(expected.length, activity.appList.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((AppInfo) activity.appList.getAdapter().getItem(i)).getAppName());
        }
        // Position 1 is Camera, so the result must carry com.example.camera.
        activity.appList.performItemClick(null, 1, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The test expects the link under the extra key com.android.browser.headers.
        assertEquals("market://details?id=com.example.camera",
                shadowOf(activity).getResultIntent().getStringExtra("com.android.browser.headers"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAppPickersBackButtonCloses() throws Exception {
        TheAppPickerActivity activity = appPicker();
        activity.findViewById(R.id.activity_apppicker_btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theContactPickerOpensWithOnlyTheBaseSetup() {
        TheContactPickerActivity activity = Robolectric.buildActivity(TheContactPickerActivity.class).setup().get();
        // sharedPreferences is set by BaseActivity.onCreate; zero content children shows that no
        // layout was set.
        assertNotNull(activity.sharedPreferences);
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
