/*
 * Collects the top-level entries of a log folder into a timestamp-named zip in the app cache. Each
 * entry is encrypted with standard zip encryption under the given password. Instances are built
 * only through create. zipWithPassword keeps the ZipFile it made so that cleanup can close it
 * afterwards.
 */
package com.torrelia.care.viewer.utils;

import android.content.Context;

import com.ixvevan.client.internal.HmLog;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.File;
import java.io.IOException;

/**
 * Packs a folder of logs into one password-protected zip in the app's cache, for upload.
 */
public class LogArchiver {
    private static final String TAG = LogArchiver.class.getSimpleName();
    private final File logDir;
    private final File zip;
    private ZipFile zipFile;

    private LogArchiver(File logDir, File zip) {
        this.logDir = logDir;
        this.zip = zip;
    }

    public static LogArchiver create(Context context, String dir) {
        // A millisecond timestamp in the name keeps archives made at different times from sharing
        // a file.
        return new LogArchiver(new File(dir), new File(context.getCacheDir(), "log_" + System.currentTimeMillis() + ".zip"));
    }

    /**
     * Returns the zip's path, or null when the folder holds nothing or packing failed.
     */
    public String zipWithPassword(String password) {
        File[] files = logDir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        ZipParameters parameters = new ZipParameters();
        // Encryption applies only when setEncryptFiles is true; setting the method alone does not
        // turn it on.
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        zipFile = new ZipFile(zip, password.toCharArray());
        try {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Subfolders go in whole with their contents, while plain files are added one
                    // at a time.
                    zipFile.addFolder(file, parameters);
                } else {
                    zipFile.addFile(file, parameters);
                }
            }
            return zip.getAbsolutePath();
        } catch (IOException e) {
            HmLog.e(TAG, "zip failed:" + e);
            return null;
        }
    }

    public void cleanup() {
        try {
            if (zipFile != null) {
                zipFile.close();
            }
        } catch (IOException e) {
            HmLog.e(TAG, "close failed:" + e);
        }
    }
}
