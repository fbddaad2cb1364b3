/*
 * Loads a picture from a file path in two stages. A bounds-only decode chooses a power-of-two
 * sample size, then a JPEG round trip lowers the quality until the encoded size fits.
 */
package com.dj.SpotRemover.TrineaUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

    /**
     * Decodes the picture at path scaled down by powers of two towards 480x800, then JPEG-compresses it until it is
     * at most 100 KB, and returns the compressed picture.
     */
    public static Bitmap getCompressImage(String path) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, op);
        int shortSide = Math.min(op.outWidth, op.outHeight);
        int longSide = Math.max(op.outWidth, op.outHeight);
        int sample = 1;
        // Doubles the sample only while both halved sides stay at or above the target. For
        // 2000x3000, 1000/1500 passes (sample 2), then 500/750 fails on the long side, so the
        // picture decodes at 1000x1500.
        while (shortSide / (sample * 2) >= 480 && longSide / (sample * 2) >= 800) {
            sample *= 2;
        }
        op.inJustDecodeBounds = false;
        op.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, op);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down 90, 80 and on to 10. At 10 the loop stops even if the bytes are still
        // over 100 KB.
        while (out.size() > 100 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        byte[] bytes = out.toByteArray();
        // The returned bitmap is decoded again from the compressed bytes, so it carries the JPEG
        // loss.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
