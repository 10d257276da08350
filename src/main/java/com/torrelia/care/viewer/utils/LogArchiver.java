package com.torrelia.care.viewer.utils;

import android.content.Context;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Packs a log folder into a password-protected zip in the app's cache, for upload to the cloud.
 */
public class LogArchiver {

    private final File logDir;
    private final File archiveDir;
    private File archive;

    private LogArchiver(File logDir, File archiveDir) {
        this.logDir = logDir;
        this.archiveDir = archiveDir;
    }

    public static LogArchiver create(Context context, String logDir) throws FileNotFoundException {
        File dir = new File(logDir);
        if (!dir.isDirectory()) {
            throw new FileNotFoundException(logDir);
        }
        return new LogArchiver(dir, context.getCacheDir());
    }

    /** The zip's path, or null when it could not be written. */
    public String zipWithPassword(String password) {
        archive = new File(archiveDir, "log_" + System.currentTimeMillis() + ".zip");
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        try (ZipFile zipFile = new ZipFile(archive, password.toCharArray())) {
            File[] files = logDir.listFiles();
            for (File file : files == null ? new File[0] : files) {
                if (file.isDirectory()) {
                    zipFile.addFolder(file, parameters);
                } else {
                    zipFile.addFile(file, parameters);
                }
            }
        } catch (IOException e) {
            return null;
        }
        return archive.getPath();
    }

    /** Deletes the archives of earlier runs, keeping the one just written. */
    public void cleanup() {
        File[] old = archiveDir.listFiles((dir, name) -> name.startsWith("log_") && name.endsWith(".zip"));
        for (File file : old == null ? new File[0] : old) {
            if (!file.equals(archive)) {
                file.delete();
            }
        }
    }
}
