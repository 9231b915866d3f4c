package com.valnorix.shop.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 读取本地图片
 */
public class ImageGet {

    private ImageGet() {
    }

    /**
     * Decodes the image file at the given absolute path; null when the path is empty, the file is
     * missing or it cannot be decoded.
     */
    public static Bitmap getNativeImage(String path) {
        // isFile() also rejects a directory at the path, returning null before any decode is
        // tried.
        if (StringUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
