/*
 * Serves a thumbnail bitmap for each device id. It checks an in-memory LRU cache first, then a
 * JPEG named after the id in an app image directory, and finally a bundled placeholder. The single
 * instance is obtained through SingletonHolder with a Context. Images read from disk are added to
 * the memory cache, whose budget is one eighth of the heap limit, counted in kilobytes.
 */
package com.torrelia.framwork.utiles

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import androidx.collection.LruCache
import com.hm.base.BaseApplication
import com.torrelia.framwork.R
import com.torrelia.framwork.tools.AppUtils
import java.io.File
import java.util.concurrent.locks.ReentrantReadWriteLock

class ThumbnailCache private constructor(private val context: Context) {

    companion object : SingletonHolder<ThumbnailCache, Context>(::ThumbnailCache)

    private val lock = ReentrantReadWriteLock()

    /**
     * Shared decode options for a full-size decode with no subsampling.
     */
    private val decodeOptions = BitmapFactory.Options()

    private val memoryCache: BitmapLruCache

    private var imageDir: File? = null

    init {
        imageDir = getCareDirectory("app_files/image")

        decodeOptions.inJustDecodeBounds = false
        decodeOptions.inSampleSize = 1

        // The heap limit in KB. For example, a 256 MB limit gives 262144, so the cache holds up to
        // 32768 KB.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        /*
	     * Use 1/8th of the available memory for this memory cache.
	     */
        val memCacheSize = maxMemory / 8

        memoryCache = BitmapLruCache(memCacheSize)
    }


    /**
     * A null path resolves to the Care folder itself. The File is returned even if mkdirs does not
     * create it.
     */
    fun getCareDirectory(customPath: String?): File? {
        var path = customPath
        if (path == null) {
            path = ""
        }
        val cacheDir =
            File(
                AppUtils.getExternalFilesPath(BaseApplication.getInstance(), "Care"),
                path
            )
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }


    /**
     * On a miss the placeholder is decoded again each time and is never cached.
     */
    fun getBitmap(deviceId: String): Bitmap =
        memoryCache.get(deviceId) ?: decodeFromDisk(deviceId)
        ?: BitmapFactory.decodeResource(
            context.resources,
            R.mipmap.demo_video_thumbnail,
            null
        )


    private fun decodeFromDisk(deviceId: String): Bitmap? {
        try {
            // Only the read lock is taken, so several disk decodes can run at once. LruCache
            // synchronizes its own operations.
            lock.readLock().lock()

            if (TextUtils.isEmpty(deviceId)) {
                return null
            }


            // A missing or unreadable file returns null, which falls through to the placeholder.
            val bitmap = BitmapFactory.decodeFile(imageDir.toString() + "/" + deviceId + ".jpg", decodeOptions)
                ?: return null
            memoryCache.put(deviceId, bitmap)
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (error: OutOfMemoryError) {
            error.printStackTrace()
        } finally {
            lock.readLock().unlock()
        }

        return null
    }

    private class BitmapLruCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {

        protected override fun sizeOf(key: String, value: Bitmap): Int {
            // Returns the entry size in KB so it matches the budget's unit. For example, a 100x100
            // ARGB_8888 bitmap has 400 bytes per row, 40000 bytes in total, so it counts as 39.
            return (value.getRowBytes() * value.getHeight()) / 1024
        }

        protected override fun entryRemoved(
            evicted: Boolean,
            key: String,
            oldValue: Bitmap,
            newValue: Bitmap?

        ) {
            // Evicted bitmaps are not recycled here.
            oldValue.isRecycled()
        }
    }
}
