/*
 * Renders text as a QR bitmap. ZXing encodes the text into a module matrix at the requested pixel
 * size, and each matrix cell becomes a black or white pixel. An optional logo is then scaled onto
 * the centre square of that bitmap.
 */
package com.melvotia.lpt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes with ZXing.
 */
public class QrCodeUtils {

    /**
     * A square QR code (240 dp) of content with the logo, if any, in its middle (a fifth of the
     * side; high error correction keeps it readable). Null if the content cannot be encoded.
     */
    public static Bitmap createQrCode(Context context, String content, Bitmap logo) {
        int size = DensityUtil.dp2px(context, 240);
        BitMatrix matrix;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // The quiet zone is one module wide, narrower than ZXing's default of four.
            hints.put(EncodeHintType.MARGIN, 1);
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // The matrix can be larger than size when the code needs more modules than fit, so the
        // bitmap follows the matrix's own size.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Pixels are stored row by row, so (x, y) sits at y*w + x. With w = 600, cell (2,
                // 1) lands at index 602.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (logo != null) {
            // The logo side is an integer fifth of the width. A 600 px code gets a 120 px logo at
            // left = top = (600 - 120) / 2 = 240.
            int logoSize = w / 5;
            int left = (w - logoSize) / 2;
            int top = (h - logoSize) / 2;
            // The null source rectangle draws the whole logo, scaled into the destination square.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        }
        return bitmap;
    }
}
