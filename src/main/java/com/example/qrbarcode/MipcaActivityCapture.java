/*
 * Runs the scan screen. onResume rebuilds the decoder's allowed formats and the beep, vibrate,
 * torch and bulk flags from shared preferences, then opens the camera, and onPause releases it.
 * The preview starts only once both the camera and the surface exist. Frames arrive one at a time
 * through one-shot preview callbacks. A frame with no code asks for the next one; a decoded frame
 * beeps, vibrates, saves a thumbnail and a history row, and then either asks for another frame in
 * bulk mode or opens HandleResultStringActivity with the row's values and finishes.
 */
package com.example.qrbarcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.example.qrbarcode.db.HistoryModel;
import com.example.qrbarcode.db.MyDb;
import com.fenletro.app.zxing.utils.AdUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import fenvaro.app.tools.barcode.scanner.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The scan screen: previews the back camera, decodes one preview frame at a time, stores each
 * result in history and opens it on the result screen, or keeps scanning in bulk mode.
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private SurfaceView surfaceView;
    private Button btnSetting;
    private Camera camera;
    /**
     * Read on each resume; onPreviewFrame uses it as the width and height of each frame's bytes,
     * so it must describe the camera that produced them.
     */
    private Camera.Size previewSize;
    /**
     * Tracks the surface apart from the camera because either may become ready first; the preview
     * starts only when both are ready.
     */
    private boolean hasSurface;
    /**
     * One reader is reused for every frame: onResume replaces its hints and onPreviewFrame resets
     * it after each decode.
     */
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    private ToneGenerator toneGenerator;
    /**
     * Copied from preferences in onResume, so a change made on the settings screen applies when
     * the user returns.
     */
    private boolean canBeep, canVibrate, canSeriesScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview_view);
        btnSetting = (Button) findViewById(R.id.capture_btn_setting);
        btnSetting.setOnClickListener(this);
        surfaceView.getHolder().addCallback(this);
        // Created once per activity and released in onDestroy; on STREAM_MUSIC at full volume, the
        // beep follows the media volume.
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        AdUtil.showMainAD(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same keys and defaults as SettingActivity: every flag on but bulk mode.
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        // The 1D group adds eleven linear formats; with all three flags off, the set stays empty.
        if (sharedPreferences.getBoolean("preferences_decode_1D", true)) {
            formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39,
                    BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        }
        if (sharedPreferences.getBoolean("preferences_decode_QR", true)) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if (sharedPreferences.getBoolean("preferences_decode_Data_Matrix", true)) {
            formats.add(BarcodeFormat.DATA_MATRIX);
        }
        // The hints are rebuilt and set in full on each resume, replacing those from the previous
        // run.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        multiFormatReader.setHints(hints);
        canBeep = sharedPreferences.getBoolean("preferences_play_beep", true);
        canVibrate = sharedPreferences.getBoolean("preferences_vibrate", true);
        // Used only here to choose the flash mode, so it needs no field.
        boolean canLight = sharedPreferences.getBoolean("preferences_front_light", true);
        canSeriesScan = sharedPreferences.getBoolean("preferences_bulk_mode", false);

        // Opened on every resume because onPause releases it; the preview can't start here unless
        // the surface already exists.
        camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        previewSize = parameters.getPreviewSize();
        // getSupportedFlashModes returns null for a camera without a flash, hence the null check
        // before contains.
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (canLight && flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
        // The surface may already exist when coming back to this screen.
        if (hasSurface) {
            startPreview(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // The callback is cleared before stopping so no frame is delivered for a released camera.
        // The field is nulled so a surface created during the pause doesn't try to use the camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        toneGenerator.release();
        super.onDestroy();
    }

    /**
     * Binds the camera to the surface, starts it and registers for a single frame; every later
     * frame must be requested again with setOneShotPreviewCallback. An IOException from
     * setPreviewDisplay is only printed, and the preview is started anyway.
     */
    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
        camera.setOneShotPreviewCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // A surface created while paused finds camera null and leaves starting the preview to
        // onResume.
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Wraps the whole frame with no crop and no mirroring. Only the luminance plane at the
        // start of the bytes is read, so a 640 by 480 preview uses its first 307200 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false);
        try {
            // A successful decode doesn't ask for another frame here; handleDecode decides whether
            // scanning goes on.
            handleDecode(multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))), source);
        } catch (NotFoundException e) {
            // No code in this frame: ask for the next one.
            camera.setOneShotPreviewCallback(this);
        } finally {
            // Runs after both outcomes so state left by one frame doesn't carry into the next.
            multiFormatReader.reset();
        }
    }

    /**
     * Feedback comes first, then the history row is built and saved before any screen change, so
     * both single and bulk mode keep every scan.
     */
    private void handleDecode(Result result, PlanarYUVLuminanceSource source) {
        if (canBeep) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
        }
        if (canVibrate) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
        }
        HistoryModel historyModel = new HistoryModel();
        historyModel.setText(result.getText());
        // Null when the thumbnail couldn't be written.
        historyModel.setPath(saveFrame(source));
        // Local time in year-month-day hour:minute:second form, the shape CaptureTest checks with
        // its pattern.
        historyModel.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        historyModel.setFormat(result.getBarcodeFormat().name());
        // String.valueOf turns a null map into the text null instead of failing.
        historyModel.setMeta(String.valueOf(result.getResultMetadata()));
        // The parsed content kind; for example, a plain message gives TEXT, as CaptureTest
        // expects.
        historyModel.setType(ResultParser.parseResult(result).getType().name());
        MyDb.getInstance(this).saveHistoryModel(historyModel);

        // In bulk mode the screen stays and asks for the next frame. Otherwise no callback is
        // registered again, and the activity finishes below.
        if (canSeriesScan) {
            camera.setOneShotPreviewCallback(this);
            return;
        }
        Intent intent = new Intent(MipcaActivityCapture.this, HandleResultStringActivity.class);
        intent.putExtra("resultString", historyModel.getText());
        intent.putExtra("resultBitmapPath", historyModel.getPath());
        intent.putExtra("time", historyModel.getTime());
        intent.putExtra("format", historyModel.getFormat());
        intent.putExtra("meta", historyModel.getMeta());
        intent.putExtra("type", historyModel.getType());
        // Tag 0 marks a fresh scan; ResultScreenTest opens stored entries with tag 1 and an id
        // instead, and only after a fresh scan does going back open a new scan screen.
        intent.putExtra("tag", 0);
        startActivity(intent);
        finish();
    }

    /**
     * Saves the frame's greyscale thumbnail as a PNG in the app's files folder and returns its path.
     */
    private String saveFrame(PlanarYUVLuminanceSource source) {
        // The thumbnail is a downscaled greyscale rendering of the luminance plane, not the full
        // colour frame.
        Bitmap bitmap = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        String path = null;
        try {
            // createTempFile gives each scan its own scan_ name, so earlier images are never
            // overwritten; nothing here deletes them.
            File file = File.createTempFile("scan_", ".png", getFilesDir());
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 0 doesn't degrade the image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, fOut);
            fOut.close();
            path = file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's onClick does nothing; the settings button is matched by identity.
        super.onClick(v);
        if (v == btnSetting) {
            startActivity(new Intent(MipcaActivityCapture.this, SettingActivity.class));
        }
    }
}
