package com.qihoo.tvstore.tools;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

/**
 * Tells whether an asset has already been copied into the files dir.
 */
public class FileChecker {

    /**
     * True when files/fileName exists with the asset's length. An asset that can't be read counts
     * as not copied.
     */
    public static boolean isAssetCopied(Context context, String assetName, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return false;
        }
        try {
            InputStream in = context.getAssets().open(assetName);
            long length = 0;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                length += n;
            }
            in.close();
            return length == file.length();
        } catch (Exception e) {
            return false;
        }
    }
}
