/*
 * Resolves folders under the app's external "Care" directory, creating them on demand. It also
 * reads, deletes, shares and opens files there. Sharing and opening both turn a path into a
 * content URI through the app's FileProvider and grant the receiving app read access. The MIME
 * type is guessed from the file extension.
 */
package com.torrelia.care.viewer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.hm.base.BaseApplication;
import com.torrelia.framwork.tools.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The app's folders under its "Care" files directory (pictures and videos taken, downloads,
 * images), and sharing or opening a file from them.
 */
public class FileUtils {

    private static final String[] DIRECTORIES = {"app_cache/local/picture", "app_cache/local/video",
            "app_cache/download/cloud", "app_cache/download/record", "app_files/image"};

    /**
     * getDirectory is called only for its side effect of creating whichever of the five folders
     * are missing.
     */
    public static void initDirectories() {
        for (String dir : DIRECTORIES) {
            getDirectory(dir);
        }
    }

    /** The folder at path under the app's "Care" directory, made when missing. */
    public static File getDirectory(String path) {
        File dir = new File(AppUtils.getExternalFilesPath(BaseApplication.getInstance(), "Care"), path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The whole file, or null when it can't be read. */
    public static byte[] readFileBytes(String fileName) {
        File file = new File(fileName);
        // length() is 0 for a missing file. Opening the stream then throws FileNotFoundException,
        // an IOException, so the method returns null.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked for, so the loop continues until the buffer
            // is full or the stream reports its end with -1.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        return bytes;
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static void deleteDir(File dir) {
        if (dir == null) {
            return;
        }
        // listFiles is null for a non-directory or on an I/O error. Contents are removed first
        // because File.delete fails on a non-empty directory.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                } else {
                    file.delete();
                }
            }
        }
        dir.delete();
    }

    public static void shareFile(Context context, String path) {
        share(context, path, mimeType(path));
    }

    public static void shareImage(Context context, String path) {
        share(context, path, "image/*");
    }

    public static void openFile(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The content URI and the read grant let the viewer app open a file private to this app.
        // If no app handles the type, startActivity throws ActivityNotFoundException.
        intent.setDataAndType(uriOf(activity, path), mimeType(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    private static void share(Context context, String path, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uriOf(context, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }

    private static Uri uriOf(Context context, String path) {
        // The authority must equal the provider's declared one, the package name plus
        // ".fileprovider", or getUriForFile throws IllegalArgumentException. It also throws for a
        // path outside the provider's configured roots.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }

    private static String mimeType(String path) {
        // For "/x/clip.mp4" the extension is "mp4" and the map gives "video/mp4". An unknown or
        // missing extension falls back to the wildcard type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : "*/*";
    }
}
