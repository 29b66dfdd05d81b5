package com.melvotia.lpt.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scanner started for a result. It decodes one camera frame with ZXing and returns the extras
 * "result_type" (2 could not decode, 3 one-dimensional barcode, 4 QR code) and "result_string"
 * (the decoded text).
 */
public class NewCaptureActivity extends BaseActivity {
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_FAILED = 2;
    public static final int RESULT_BARCODE = 3;
    public static final int RESULT_QR_CODE = 4;

    /**
     * The frame to decode. There is no camera preview here: whatever supplies the camera image
     * sets it before the activity starts, and it is used once. With no frame the scan fails.
     */
    public static Bitmap cameraFrame;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_capture;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Read and cleared at once, so a frame is decoded only once and not kept after use.
        Bitmap frame = cameraFrame;
        cameraFrame = null;
        Result result = frame == null ? null : decode(frame);
        Intent data = new Intent();
        if (result == null) {
            data.putExtra(RESULT_TYPE, RESULT_FAILED);
            data.putExtra(RESULT_STRING, "");
        } else {
            // Every format in the hint list other than QR counts as a barcode.
            data.putExtra(RESULT_TYPE, result.getBarcodeFormat() == BarcodeFormat.QR_CODE ? RESULT_QR_CODE : RESULT_BARCODE);
            data.putExtra(RESULT_STRING, result.getText());
        }
        // RESULT_OK even when decoding fails; callers must check RESULT_TYPE.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Looks for a QR code or a goods barcode in the frame; returns null when there is none.
     */
    static Result decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One ARGB int per pixel, e.g. a 640x480 frame needs 307,200 ints.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE,
                BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        // TRY_HARDER spends more time to find a code in a single frame.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (ReaderException e) {
            return null;
        }
    }
}
