package com.valnorix.shop.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具
 */
public class ImageTools {

    private ImageTools() {
    }

    /**
     * Decodes the stream into a bitmap and closes it. Returns null when the data is not an image.
     */
    public static Bitmap inputStreamToBitmap(InputStream inputStream) throws IOException {
        try {
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            // The stream is closed here even when decoding throws, so callers must not reuse it.
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Returns a copy of the bitmap drawn over a solid background, so transparent pixels take the
     * given colour (share thumbnails show black where an image is transparent).
     */
    public static Bitmap replaceTransparentWithColor(Bitmap bitmap, int color) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        // The default paint draws source-over, so half-transparent pixels blend with the colour.
        // The input bitmap is left unchanged and not recycled.
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }
}
