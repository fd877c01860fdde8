/*
 * Edits the scanner options kept in sharedPreferences. initCbStatus loads seven flags and the
 * product-search URL template with their defaults, initView mirrors the flags onto checkboxes, and
 * initEvents makes each row clickable. Row taps toggle checkboxes or open a dialog that changes
 * the template in memory only. Nothing is written until changeCbStatus runs, which the back button
 * and the system back key call; it copies every checkbox into its flag and writes all eight keys
 * together.
 */
package com.example.qrbarcode;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import fenvaro.app.tools.barcode.scanner.R;

public class SettingActivity extends BaseActivity {
    private ImageView btnBack;
    private LinearLayout beepLayout,vibrateLayout;
    private RelativeLayout webLayout,lightLayout,seriesLayout;
    private CheckBox  cbOneCode,cbQrCode,cbMatrixCode,cbBeep,cbVibrate,cbLight,cbSeriesScan;
    /**
     * The flags match the checkboxes only at load time and after cbStatusConclusion; in between,
     * the checkboxes hold the user's current choice.
     */
    private boolean canOneCode,canQrCode,canMatrixCode,canBeep,canVibrate,canLight,canSeriesScan;
    /**
     * Product-search template with a %s slot; HandleResultStringActivity reads it under the same
     * key and default. Only the dialog's OK button changes it here.
     */
    private String web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initCbStatus();
        initView();
        initEvents();
    }
    private void initCbStatus() {
        canOneCode=sharedPreferences.getBoolean("preferences_decode_1D", true);
        canQrCode=sharedPreferences.getBoolean("preferences_decode_QR", true);
        canMatrixCode=sharedPreferences.getBoolean("preferences_decode_Data_Matrix", true);
        canBeep=sharedPreferences.getBoolean("preferences_play_beep", true);
        canVibrate=sharedPreferences.getBoolean("preferences_vibrate", true);
        canLight=sharedPreferences.getBoolean("preferences_front_light", true);
        // Every flag defaults to true except bulk mode, which defaults to false when its key has
        // never been written.
        canSeriesScan=sharedPreferences.getBoolean("preferences_bulk_mode", false);
        web=sharedPreferences.getString("preferences_custom_product_search", "https://www.google.com/search?q=%s");
    }

    private void initView() {
        btnBack= (ImageView) findViewById(R.id.activity_setting_btn_return);

        cbOneCode= (CheckBox) findViewById(R.id.setting_checkbox_onecode);
        cbOneCode.setChecked(canOneCode);
        // The three decode checkboxes are disabled and no row toggles them, so they keep their
        // loaded values and are written back unchanged.
        cbOneCode.setEnabled(false);

        cbQrCode= (CheckBox) findViewById(R.id.setting_checkbox_qrcode);
        cbQrCode.setChecked(canQrCode);
        cbQrCode.setEnabled(false);

        cbMatrixCode= (CheckBox) findViewById(R.id.setting_checkbox_matrixcode);
        cbMatrixCode.setChecked(canMatrixCode);
        cbMatrixCode.setEnabled(false);

        cbBeep= (CheckBox) findViewById(R.id.setting_checkbox_beep);
        cbBeep.setChecked(canBeep);

        cbVibrate= (CheckBox) findViewById(R.id.setting_checkbox_vibrate);
        cbVibrate.setChecked(canVibrate);

        cbLight= (CheckBox) findViewById(R.id.setting_checkbox_light);
        cbLight.setChecked(canLight);

        cbSeriesScan= (CheckBox)findViewById(R.id.setting_checkbox_series_scan);
        cbSeriesScan.setChecked(canSeriesScan);

        beepLayout= (LinearLayout) findViewById(R.id.setting_beep_layout);
        vibrateLayout= (LinearLayout) findViewById(R.id.setting_vil_layout);
        webLayout= (RelativeLayout) findViewById(R.id.setting_web_layout);
        lightLayout= (RelativeLayout) findViewById(R.id.setting_light_layout);
        seriesLayout= (RelativeLayout) findViewById(R.id.setting_serious_layout);
    }
    private void initEvents() {
        btnBack.setOnClickListener(this);
        beepLayout.setOnClickListener(this);
        vibrateLayout.setOnClickListener(this);
        webLayout.setOnClickListener(this);
        lightLayout.setOnClickListener(this);
        seriesLayout.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==btnBack){
            // Saving has to come before finish so the choices shown on screen are stored when the
            // user leaves through this button.
            changeCbStatus();
            finish();
        }else if (v==beepLayout){
            // Each row tap flips its checkbox, the same as setChecked(!isChecked()); the choice is
            // stored only later, when the screen is left.
            if(cbBeep.isChecked()){
                cbBeep.setChecked(false);
            }else {
                cbBeep.setChecked(true);
            }
        }else if(v==vibrateLayout){
            if(cbVibrate.isChecked()){
                cbVibrate.setChecked(false);
            }else {
                cbVibrate.setChecked(true);
            }
        }else if (v==webLayout){
            showDialog();
        }else if(v==lightLayout){
            if(cbLight.isChecked()){
                cbLight.setChecked(false);
            }else {
                cbLight.setChecked(true);
            }
        }else if(v==seriesLayout){
            if(cbSeriesScan.isChecked()){
                cbSeriesScan.setChecked(false);
            }else {
                cbSeriesScan.setChecked(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key saves the same way as the back button, then the default handling
        // closes the screen.
        changeCbStatus();
        super.onBackPressed();
    }

    /**
     * Description: 对设置结果进行归纳
     */
    private void cbStatusConclusion() {

        // Each block sets its flag to its checkbox's state, so all seven flags end equal to what
        // the screen shows.
        if(cbOneCode.isChecked()){
            canOneCode=true;
        }else {
            canOneCode=false;
        }
        if(cbQrCode.isChecked()){
            canQrCode=true;
        }else {
            canQrCode=false;
        }
        if (cbMatrixCode.isChecked()){
            canMatrixCode=true;
        }else {
            canMatrixCode=false;
        }

        if(cbBeep.isChecked()){
            canBeep=true;
        }else {
            canBeep=false;
        }

        if(cbVibrate.isChecked()){
            canVibrate=true;
        }else {
            canVibrate=false;
        }
        if(cbLight.isChecked()){
            canLight=true;
        }else {
            canLight=false;
        }
        if(cbSeriesScan.isChecked()){
            canSeriesScan=true;
        }else {
            canSeriesScan=false;
        }

    }

    /**
     * Description：弹出对话框
     */
    private void showDialog(){
        // The field starts empty rather than holding the current template, so pressing OK with
        // nothing typed stores an empty string; HandleResultStringActivity falls back to the
        // Google template for that value.
        final EditText edtUrl=new EditText(this);
        edtUrl.setHint(getResources().getString(R.string.setting_dialog_edt_hint));
        Dialog d=new AlertDialog.Builder(this).setTitle(getString(R.string.setting_dialog_title))
                .setView(edtUrl)
                .setPositiveButton(getString(R.string.history_dialog_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                     // The text is only kept in the field. Cancel leaves web unchanged, and the
                     // value is saved together with the flags on leaving.
                     web=edtUrl.getText().toString();
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        d.show();
    }

    /**
     * Description:获取修改后的CheckBox状态并保存到 sharedPreferences
     */
    private void changeCbStatus(){
        // The flags must be refreshed from the checkboxes first; otherwise the values loaded at
        // startup would be written.
        cbStatusConclusion();
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putBoolean("preferences_decode_1D", canOneCode);
        editor.putBoolean("preferences_decode_QR", canQrCode);
        editor.putBoolean("preferences_decode_Data_Matrix", canMatrixCode);
        editor.putBoolean("preferences_play_beep", canBeep);
        editor.putBoolean("preferences_vibrate", canVibrate);
        editor.putString("preferences_custom_product_search", web);
        editor.putBoolean("preferences_front_light", canLight);
        editor.putBoolean("preferences_bulk_mode", canSeriesScan);
        // commit writes synchronously, so the values are stored before the caller goes on to
        // finish.
        editor.commit();
    }
}
