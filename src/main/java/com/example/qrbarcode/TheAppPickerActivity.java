package com.example.qrbarcode;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.qrbarcode.model.AppInfo;

import fenvaro.app.tools.barcode.scanner.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class TheAppPickerActivity extends BaseActivity {
    /**
     * loadAppInfos fills this on the background thread and MyAdapter reads it; the list view shows
     * nothing from it until the task completes.
     */
    private final List<AppInfo> appInfos = new ArrayList<AppInfo>();
    public ListView appList;
    private List<ApplicationInfo> packages;
    private MyAdapter mAdapter;
    private ImageButton btnBack;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_app_picker);
        initView();
        initEvents();
    }

    private void initEvents() {
        btnBack.setOnClickListener(this);
    }

    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.activity_apppicker_btn_back);
        progressBar = (ProgressBar) findViewById(R.id.app_picker_progressbar);
        appList = (ListView) findViewById(R.id.app_picker_listview);
        mAdapter = new MyAdapter();
        appList.setAdapter(mAdapter);

        // This list is fetched on the main thread; only the per-app icon and label loading is left
        // to the background task.
        packages = getPackageManager().getInstalledApplications(0);
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // An out-of-range position returns RESULT_CANCELED; both branches finish the
                // picker.
                if (pos >= 0 && pos < appInfos.size()) {
                    String url ="market://details?id="+appInfos.get(pos).getAppPackageName();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    intent.putExtra("com.android.browser.headers", url);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
        // The list stays hidden until onPostExecute, so no rows appear while appInfos is still
        // being filled.
        appList.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        new loadAPPInfosTask().execute();

    }

    private class loadAPPInfosTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadAppInfos();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            progressBar.setVisibility(View.GONE);
            appList.setVisibility(View.VISIBLE);

            mAdapter.notifyDataSetChanged();

        }
    }

    private void loadAppInfos() {
        for (int i = 0; i < packages.size(); i++) {
            ApplicationInfo packageInfo = packages.get(i);
            AppInfo appInfo = new AppInfo();
            appInfo.setAppIcon(packageInfo.loadIcon(getPackageManager()));
            appInfo.setAppName(packageInfo.loadLabel(getPackageManager()).toString());
            appInfo.setAppPackageName(packageInfo.packageName);
            appInfos.add(appInfo);
        }
        Collections.sort(appInfos, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo lhs, AppInfo rhs) {
                // Orders by label length only, shortest first, not alphabetically: "Maps" (4)
                // comes before "Camera" (6). Collections.sort is stable, so labels of equal length
                // keep the installed-list order.
                return lhs.getAppName().length() > rhs.getAppName().length() ? 1 : (lhs.getAppName().length() == rhs.getAppName().length() ? 0 : -1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnBack) {
            finish();
        }
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return appInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return appInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, matching the index the item click listener uses to look up
            // appInfos.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(TheAppPickerActivity.this).inflate(R.layout.apppicker_item, null);
            ImageView icon = (ImageView) view.findViewById(R.id.apppicker_icon);
            TextView label = (TextView) view.findViewById(R.id.apppicker_label);
            icon.setImageDrawable(appInfos.get(position).getAppIcon());
            label.setText(appInfos.get(position).getAppName());
            return view;
        }
    }

}
