/*
 * Encodes the contents as a Code 128 BitMatrix with no margin, copies it into a black and white
 * pixel array and puts that into a white ARGB bitmap, leaving a strip below the bars for the text
 * when displayCode is set.
 */
package com.melvotia.lpt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * One-dimensional barcodes (Code 128) with ZXing.
 */
public class BarcodeUtils {

    /**
     * A width × height Code 128 barcode of contents; with displayCode the contents are written
     * under the bars. Null if the contents cannot be encoded.
     */
    public static Bitmap createBarcode(Context context, String contents, int width, int height, boolean displayCode) {
        int textSize = displayCode ? DensityUtil.dp2px(context, 14) : 0;
        int textArea = displayCode ? textSize + DensityUtil.dp2px(context, 6) : 0;
        // At density 2 and height 100: text 28px, strip 28 + 12 = 40px, bars 60px; the bars are
        // never under 1px.
        int barHeight = Math.max(1, height - textArea);
        BitMatrix matrix;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.MARGIN, 0);
            matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, width, barHeight, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // The matrix may be wider than asked when the code needs more modules, so the bitmap takes
        // its size from the matrix.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h + textArea, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (displayCode) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // Centred text sits on a baseline one descent above the bottom, so descenders stay
            // inside the bitmap.
            canvas.drawText(contents, w / 2f, h + textArea - paint.descent(), paint);
        }
        return bitmap;
    }
}
