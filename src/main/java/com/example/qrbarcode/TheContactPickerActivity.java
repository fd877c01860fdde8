/*
 * Runs BaseActivity's onCreate and then three setup steps whose bodies are empty, so this activity
 * sets no layout, data or listeners of its own.
 */
package com.example.qrbarcode;

import android.os.Bundle;

public class TheContactPickerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatas();
        initView();
        initEvents();
    }

    private void initDatas() {

    }

    private void initView() {

    }

    private void initEvents() {

    }
}
