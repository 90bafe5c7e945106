// Stand-in for RxTool's RxImageTool (not on Maven Central): only the members this app calls.
package com.vondear.rxtool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class RxImageTool {

    /** dp to px with the display density of the context given to RxTool.init. */
    public static int dp2px(float dpValue) {
        float scale = RxTool.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** sp to px with the font scale of the context given to RxTool.init. */
    public static int sp2px(float spValue) {
        float fontScale = RxTool.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /** Decodes a drawable/mipmap bitmap resource of the app. */
    public static Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(RxTool.getContext().getResources(), resId);
    }

    public static Bitmap getBitmap(File file) {
        if (file == null) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(RxTool.getContext().getResources(), bitmap);
    }

    /** Scales to exactly newWidth x newHeight pixels. */
    public static Bitmap scale(Bitmap src, int newWidth, int newHeight) {
        if (src == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
    }

    /** Scales by the given factors. */
    public static Bitmap scale(Bitmap src, float scaleWidth, float scaleHeight) {
        if (src == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Re-encodes as JPEG with falling quality until the encoded size is at most maxByteSize
     * (or quality 0 is reached) and returns the decoded result.
     */
    public static Bitmap compressByQuality(Bitmap src, long maxByteSize) {
        if (src == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > maxByteSize && quality > 0) {
            quality = Math.max(0, quality - 5);
            baos.reset();
            src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] bytes = baos.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
