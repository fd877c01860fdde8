/*
 * Shows one scan result with its image, time, format, metadata and type. When tag is 0 the result
 * comes from the launching Intent's extras; otherwise it is the MyDb history entry at the given
 * position. initView builds or looks up a single HistoryModel, and every later action reads that
 * model. Open turns its text into a URL for ACTION_VIEW, and share renders the text as a QR code,
 * saves it under /sdcard through saveBarcodeBitmap and offers it in a chooser. When tag is 0, the
 * back button and the back key both relaunch the capture screen first.
 */
package com.example.qrbarcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.qrbarcode.db.HistoryModel;
import com.example.qrbarcode.db.MyDb;
import com.google.zxing.WriterException;
import com.fenletro.app.zxing.encoding.EncodingHandler;

import fenvaro.app.tools.barcode.scanner.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HandleResultStringActivity extends  BaseActivity {
    /**
     * Only saveBarcodeBitmap sets this, so it stays null until a share has written the PNG;
     * onClickShare reads it right after that call.
     */
    private String barCodePath;
    private HistoryModel currentHistoryModel;
    private ImageView btnBack;
    private LinearLayout openLayout, shareLayout;
    private ImageView imgResult;
    private TextView tvResult, tvTime, tvFormat, tvMeta, tvType;
    private String resultString = "", resultBitmapPath = null, resultCurrentTime = "", resultFormat = "",
            resultMeta = "", resultType = "";
    private int position = -1;
    private int tag = 1; //0：从扫描界面跳转，数据来自 Intent，返回时回到扫描界面；其它：从历史记录读取

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle_resultstring);

        resultBitmapPath = getIntent().getStringExtra("resultBitmapPath");
        resultString = getIntent().getStringExtra("resultString");
        resultCurrentTime = getIntent().getStringExtra("time");
        resultFormat = getIntent().getStringExtra("format");
        resultMeta = getIntent().getStringExtra("meta");
        resultType = getIntent().getStringExtra("type");
        // When tag is not 0, the "id" extra is a position in MyDb's history list; a missing extra
        // reads position 0.
        position = getIntent().getIntExtra("id", 0);
        tag = getIntent().getIntExtra("tag", 1);

        initView();
        initEvents();
    }

    private void initView() {
        if(tag == 0){
            currentHistoryModel = new HistoryModel();
            currentHistoryModel.setText(resultString);
            currentHistoryModel.setTime(resultCurrentTime);
            currentHistoryModel.setPath(resultBitmapPath);
            currentHistoryModel.setFormat(resultFormat);
            currentHistoryModel.setMeta(resultMeta);
            currentHistoryModel.setType(resultType);
        }else{
            // History case: position must be a valid index into the list MyDb returns, or get
            // fails and onCreate fails with it.
            currentHistoryModel = MyDb.getInstance(this).getHistoryModels().get(position);
        }
        tvResult = (TextView) findViewById(R.id.handle_result_tv);
        tvResult.setText(currentHistoryModel.getText());
        imgResult = (ImageView) findViewById(R.id.handle_result_img);
        // decodeFile returns null when the file is missing or is not a decodable image, and then
        // the logo drawable is shown instead.
        Bitmap resultBitmap = BitmapFactory.decodeFile(currentHistoryModel.getPath());
        if (resultBitmap != null) {
            imgResult.setImageBitmap(resultBitmap);
        } else {
            imgResult.setImageResource(R.drawable.icon_logo2_);
        }

        openLayout = (LinearLayout) findViewById(R.id.handle_open_layout);
        shareLayout = (LinearLayout) findViewById(R.id.handle_share_layout);
        btnBack = (ImageView)findViewById(R.id.handle_btn_back);
        tvTime = (TextView)findViewById(R.id.handle_Time_tv2);
        tvTime.setText(currentHistoryModel.getTime());
        tvFormat = (TextView)findViewById(R.id.handle_format_tv2);
        tvFormat.setText(currentHistoryModel.getFormat());
        tvMeta = (TextView)findViewById(R.id.handle_MetaData_tv2);
        tvMeta.setText(currentHistoryModel.getMeta());
        tvType = (TextView)findViewById(R.id.handle_Type_tv2);
        tvType.setText(currentHistoryModel.getType());
    }

    private void initEvents() {
        openLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs first for every click; the checks below compare view
        // identity, so only these three views act here.
        super.onClick(v);
        if (v == openLayout) {
            onClickOpen();
        } else if (v == shareLayout) {
            onClickShare(currentHistoryModel.getText(),barCodePath);
        } else if(v == btnBack){
            // Only a scan result (tag 0) restarts the capture screen; a history entry just
            // finishes back to its caller.
            if(tag == 0){
                Intent intent = new Intent(HandleResultStringActivity.this, MipcaActivityCapture.class);
                startActivity(intent);
            }
            finish();
        }
    }

    private void onClickOpen() {
        // The text on screen: the extra only holds it for a scan (tag 0).
        String resultString = currentHistoryModel.getText();
        String url = "";
        // Any text starting with "http" (which includes "https") or "market" is opened as is.
        if (resultString.startsWith("http") || resultString.startsWith("market") || resultString.startsWith("https")) {
            url = resultString;
        } else if (resultString.startsWith("www.")) {
            url = "http://" + resultString + "/";
        } else {
            String web = sharedPreferences.getString("preferences_custom_product_search", "https://www.google.com/search?q=%s");
            if ("".equals(web)) {
                web = "https://www.google.com/search?q=%s";
            }
            url = String.format(web, Uri.encode(resultString));
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // startActivity throws ActivityNotFoundException when no installed app handles the URL.
        startActivity(i);
    }

    public void onClickShare(String content,String path){
            try {
                // Encodes the text as a 200 px QR code and saves it as /sdcard/<text>.png, a slash
                // as "_". Either exception only logs, so no chooser appears.
                Bitmap bitmap = EncodingHandler.createQRCode(content,200);
                saveBarcodeBitmap(content,bitmap);
                Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " - ");
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + barCodePath));
                // setType clears the mailto data passed to the constructor, so receiving apps are
                // matched by the image/png type alone.
                intent.setType("image/png");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                startActivity(Intent.createChooser(intent, null));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (WriterException e) {
                e.printStackTrace();
            }

    }

    private void saveBarcodeBitmap(String bitName,Bitmap bm) throws IOException {
        // A slash in the text (any URL) would name a subfolder that doesn't exist; it becomes "_".
        bitName = bitName.replace('/', '_');
        File baseDir = new File("/sdcard/");
        File f = new File("/sdcard/" + bitName + ".png");
        // The canonical path must stay directly under /sdcard/; with no slash left in the name,
        // content such as "../x" is saved as "/sdcard/.._x.png" and passes.
        if (!f.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + bitName);
        }
        // This is set only after the path check passes. A rejected name throws first, so
        // barCodePath keeps its previous value and onClickShare never reaches the intent.
        barCodePath = "/sdcard/" + bitName + ".png";
        // createNewFile returns false when the file already exists; the FileOutputStream opened
        // next truncates and overwrites it either way.
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // PNG is lossless, so the quality argument 0 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 0, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Follows the same rule as the back button: a scan result relaunches the capture screen
        // first. The event is still passed to super after finish, so the default back handling
        // also runs.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(tag == 0){
                Intent intent = new Intent(HandleResultStringActivity.this, MipcaActivityCapture.class);
                startActivity(intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
