package com.rd.huatest.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Makes a saved picture known to the gallery.
 */
public class SaveUtils {

    /**
     * path is a full path, or a bare file name in the sd-images folder
     * (CacheFileUtils.getSDImageRootPath()).
     */
    public static void saveImgToAlbum(Context context, String path) {
        // A path without a separator is taken as a file name in the sd-images folder.
        if (!path.contains(File.separator)) {
            path = CacheFileUtils.getSDImagePath(path);
        }
        // Only this path is scanned. The MIME type is left to the scanner and no callback is set.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
