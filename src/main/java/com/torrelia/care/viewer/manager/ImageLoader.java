/*
 * Shows a thumbnail per device using three sources in turn: an LRU memory cache, JPEG files named
 * after the device id, and a live frame requested from the camera. loadImage and showScaledImage
 * read from memory first and then from disk. requestImage sends a frame request through
 * ImageCallbackManager and records the request id in requestDevices. onGetImage resolves that id
 * back to a device, decodes the frame, converts it for wide-angle cameras, posts it to the view on
 * the main thread, then caches it and saves it to disk. viewsByDevice and the silent flag are
 * shared by every pending request.
 */
package com.torrelia.care.viewer.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.ixvevan.client.callback.GetImageCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.utils.FileUtils;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ImageLoader implements GetImageCallback {

    private final String tag = ImageLoader.class.getSimpleName();

    private final BitmapFactory.Options decodeOptions;
    /**
     * Maps request id to device id. It is guarded by synchronizing on the map itself; requestImage
     * fills it and onGetImage empties it.
     */
    private Map<Integer, String> requestDevices = new HashMap<>();
    /**
     * Holds the last ImageView handed to loadImage for each device; a later call for the same
     * device replaces the entry.
     */
    private Map<String, ImageView> viewsByDevice = new HashMap<>();

    private LruCache<String, Bitmap> memoryCache;
    private static ImageLoader instance = null;
    private File imageDir;
    /**
     * Disk decodes take the read lock and saveToDisk takes the write lock, so a file is never
     * decoded while it is being rewritten.
     */
    private ReentrantReadWriteLock cacheLock = new ReentrantReadWriteLock();
    FileOutputStream fos = null;

    Handler mainHandler = new Handler(Looper.getMainLooper());

    // When set, a received image is only cached and stored, not shown in the view
    private boolean silent;

    private ImageLoader() {
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inSampleSize = 1;
        imageDir = FileUtils.getDirectory("app_files/image");
        // Cache capacity is in KB, matching sizeOf. With a 256 MB heap, maxMemory/1024 is 262144,
        // so the cache holds 32768 KB; a 640x360 ARGB_8888 bitmap (2560 row bytes × 360 / 1024 =
        // 900 KB) fits about 36 times.
        int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
        if (memoryCache == null) {
            memoryCache = new LruCache<String, Bitmap>(memClass / 8) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight() / 1024;
                }

                @Override
                protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                    if (oldValue != null && !oldValue.isRecycled()) {
                    }
                }
            };
        }

    }

    /**
     * Reads deviceId.jpg under the read lock, and on success both caches it and sets it on the
     * view. The lock is taken before the empty-id check so that the finally block's unlock always
     * matches; out-of-memory errors are caught and give null.
     */
    private Bitmap decodeFromDisk(ImageView iv, String deviceId) {

        try {
            cacheLock.readLock().lock();

            if (TextUtils.isEmpty(deviceId)) {
                return null;
            }

            Bitmap bitmap = BitmapFactory.decodeFile(imageDir + "/" + deviceId + ".jpg", decodeOptions);

            if (bitmap == null) {
                return null;
            }

            memoryCache.put(deviceId, bitmap);
            iv.setImageBitmap(bitmap);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            cacheLock.readLock().unlock();
        }

        return null;
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG, replacing any earlier file for the device; the
     * write lock keeps readers out until the stream is closed.
     */
    private void saveToDisk(String deviceId, Bitmap bitmap) {
        cacheLock.writeLock().lock();
        try {
            File imageFile = new File(imageDir, deviceId + ".jpg");
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }
            fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cacheLock.writeLock().unlock();
        }
    }

    public void clearMemoryCache() {

        if (memoryCache != null) {
            if (memoryCache.size() > 0) {
                memoryCache.evictAll();
            }
        }
    }

    public void release() {
        try {
            clearMemoryCache();
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestDeviceImage(String deviceId) {
        requestImage(deviceId, false);
    }

    /**
     * Offline devices are skipped without a request. silent is one field for all requests, so the
     * value from the latest call applies to whichever response arrives next.
     */
    private void requestImage(String deviceId, boolean quiet) {
        if (!DeviceManager.getInstance().isDeviceOnline(deviceId))
            return;
        silent = quiet;
        ImageCallbackManager imageCallbackManager = ImageCallbackManager.getInstance();
        // The request is made while holding the map's lock, so a response handled on another
        // thread waits until this id has been recorded.
        synchronized (requestDevices) {
            int requestId = imageCallbackManager.requestLiveStreamImage(deviceId, this);
            HmLog.i(tag, "getImageFromIPC: deviceId:" + deviceId + ",requestId:" + requestId);
            requestDevices.put(requestId, deviceId);
        }
    }

    /**
     * Looks in memory and then on disk, and never asks the device. On a disk hit, decodeFromDisk
     * first shows the full-size image, which is then replaced by the scaled copy.
     */
    public void showScaledImage(String deviceId, ImageView iv, int width, int height) {
        try {
            Bitmap value = null;

            if (memoryCache != null) {
                value = memoryCache.get(deviceId);
            }

            if (value == null) {
                value = decodeFromDisk(iv, deviceId);
            }

            if (value != null) {
                value = CommonUtils.scaleBitmap(value, width, height);
            }

            if (value != null) {
                iv.setImageBitmap(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * The cache is looked up by the view's tag, and the method stops unless that tag equals
     * deviceId. On a miss it shows the stored file and still requests a fresh frame, which
     * replaces the image when it arrives.
     */
    public void loadImage(String deviceId, ImageView iv) {


        viewsByDevice.put(deviceId, iv);


        Bitmap value = null;

        if (memoryCache != null) {
            value = memoryCache.get((String) iv.getTag());
        }

        if (iv == null || !iv.getTag().equals(deviceId)) {
            return;
        }

        if (value != null) {
            iv.setImageBitmap(value);
        } else {
            value = decodeFromDisk(iv, deviceId);
            requestDeviceImage(deviceId);
        }
    }

    /**
     * Requests a new frame in quiet mode, so the result only refreshes the cache and the file.
     */
    public void refreshImage(String deviceId) {
        requestImage(deviceId, true);
    }

    /**
     * Sets the view on the calling thread with no tag check, then caches the bitmap and saves it
     * to disk.
     */
    public void updateImage(String deviceId, Bitmap bitmap) {
        ImageView iv = viewsByDevice.get(deviceId);
        if (iv != null) {
            iv.setImageBitmap(bitmap);
        }
        if (memoryCache != null) {
            memoryCache.put(deviceId, bitmap);
        }
        saveToDisk(deviceId, bitmap);
    }

    @Override
    public void onGetImage(int requestId, byte[] data, HmError result) {
        if (requestDevices == null) {
            return;
        }
        final String deviceId;
        synchronized (requestDevices) {
            if (!requestDevices.containsKey(requestId)) {
                return;
            }
            // The entry is removed before the data check and decoding, so a response with empty
            // data or that fails to decode still uses up its request.
            deviceId = requestDevices.remove(requestId);
        }
        if (data == null || data.length == 0) {
            return;
        }

        HmLog.i(tag, "onGetImage: requestId:" + requestId + ",data.length:" + data.length);
        try {
            final ImageView iv = viewsByDevice.get(deviceId);

            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
            if (bitmap == null) {
                return;
            }
            if (DeviceManager.getInstance().isWideAngleCamera(deviceId)) {
                bitmap = CommonUtils.convertFishEyeBitmap(bitmap);
            }
            // View updates must run on the main thread, so the decoded bitmap is posted there
            // rather than set on the callback thread.
            if (iv != null && !silent) {
                final Bitmap tempBitmap = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been reassigned to another device while decoding ran;
                        // checking the tag again keeps a late frame off the wrong tile.
                        if (deviceId.equals(iv.getTag())) {
                            iv.setImageBitmap(tempBitmap);
                        }
                    }
                });
            }

            if (memoryCache != null) {
                memoryCache.put(deviceId, bitmap);
            }
            saveToDisk(deviceId, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
