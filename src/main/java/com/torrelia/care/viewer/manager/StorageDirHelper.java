/*
 * Picks one app directory on storage and keeps it in a static field, then lets callers check for
 * and create an empty ".key" marker file in it. With external storage mounted, the directory sits
 * under the app's external files path. Otherwise the first volume with a nonzero size is found
 * through a reflective StorageManager call. If neither gives a path, the directory stays null: the
 * check reports the file as not missing, and creation returns without doing anything.
 */
package com.torrelia.care.viewer.manager;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.hm.base.BaseApplication;
import com.torrelia.framwork.tools.AppUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public final class StorageDirHelper {
    /**
     * Set once by the first constructor call and shared by every caller. Null when no storage path
     * was found.
     */
    private static File directory;
    private static StorageDirHelper instance;
    private static String keyFileName = ".key";

    private StorageDirHelper(Context context) {
        //--创建以包名命名的目录--
        String packageName = "/Android_"+context.getPackageName();
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //已插入外部SD卡
            directory = new File(AppUtils.getExternalFilesPath(BaseApplication.getInstance(), "YunCam") + packageName);
        } else {
            //没插入外部SD卡,须获取一个可用的存储空间
            String path = findUsableVolumePath(context);
            if(path != null) {
                directory = new File(path + packageName);
            }
        }
        if(directory != null && !directory.exists()) {
            // mkdir creates only the last path level and its result is not checked, so the
            // directory can still be absent if its parent does not exist.
            directory.mkdir();
        }
    }

    /**
     * Synchronized, so only one instance is built. The context of the first call decides the
     * directory.
     */
    public static synchronized StorageDirHelper getInstance(Context context) {
        if(instance == null) {
            instance = new StorageDirHelper(context);
        }
        return instance;
    }

    private static String findUsableVolumePath(Context context) {
        String path = null;
        StorageManager mStorageManager = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumePaths is looked up by reflection and made accessible. Any failure, such as
            // the method not existing, is caught and leaves the path null.
            Method getVolumePaths = StorageManager.class.getDeclaredMethod("getVolumePaths");
            getVolumePaths.setAccessible(true);
            Object result = getVolumePaths.invoke(mStorageManager);
            if (result != null && result instanceof String[]) {
                String[] pathList = (String[]) result;
                for (String p : pathList) {
                    if (!TextUtils.isEmpty(p) && new File(p).exists()) {
                        StatFs statFs = new StatFs(p);
                        //获取单个数据块的大小(Byte)
                        int blockSize = statFs.getBlockSize();
                        //数据块的总数量
                        int blocks = statFs.getBlockCount();
                        //总字节数
                        int size = blocks * blockSize;
                        // The first listed path that exists and reports a nonzero block count
                        // times block size is chosen. Earlier paths that fail either test are
                        // skipped.
                        if(size != 0) {
                            path = p;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    //是否丢失key文件
    public boolean isKeyFileMissing() {
        // Without a directory the key file is reported as not missing.
        if(directory == null) {
            return false;
        }
        return !new File(directory,keyFileName).exists();
    }

    //创建空的key文件
    public void createKeyFile() {
        if(directory == null) {
            return;
        }
        try {
            File keyFile = new File(directory,keyFileName);
            // An existing key file is left as it is. createNewFile makes an empty file, and an
            // IOException is only printed.
            if(!keyFile.exists()) {
                keyFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
