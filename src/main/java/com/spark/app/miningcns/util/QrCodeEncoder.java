/*
 * Renders text as a QR code bitmap. ZXing's QRCodeWriter encodes the content into a bit matrix of
 * the requested size, and each cell is then copied into an ARGB_8888 bitmap in one of two
 * caller-chosen colours. The short overload fixes UTF-8, error correction level H, a margin of 2,
 * and black on white. Empty content, a non-positive size or an encoding failure gives null.
 */
package com.spark.app.miningcns.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeEncoder {

    @Nullable
    public static Bitmap createQrBitmap(String content, int width, int height) {
        // Delegates with defaults; "H" is ZXing's highest error correction level.
        return createQrBitmap(content, width, height, "UTF-8", "H", "2",
                Color.BLACK, Color.WHITE);
    }


    @Nullable
    public static Bitmap createQrBitmap(String content, int widthPix, int heightPix, @Nullable String character_set,
                                        @Nullable String error_correction, @Nullable String margin, @ColorInt int color_black, @ColorInt int color_white) {

        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // A size of zero or less yields null, as no bitmap can be made of it.
        if (widthPix <= 0 || heightPix <= 0) {
            return null;
        }

        try {
            // Only non-empty options are added, so a null or empty argument leaves ZXing's own
            // default for that hint.
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }


            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    widthPix, heightPix, hints);

            // The buffer is row-major, so pixel (x, y) sits at y * widthPix + x. For example, in a
            // 200-wide bitmap (3, 1) is index 203.
            int[] pixels = new int[widthPix * heightPix];

            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {

                        pixels[y * widthPix + x] = color_black;
                    } else {

                        pixels[y * widthPix + x] = color_white;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
                    Bitmap.Config.ARGB_8888);
            // The stride equals widthPix because the buffer has no padding between rows.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
