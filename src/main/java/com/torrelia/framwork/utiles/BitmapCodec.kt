/*
 * Converts between Base64 text and Bitmaps through a lazily created shared instance; decoding and
 * encoding both return null instead of throwing on null input or failure.
 */
package com.torrelia.framwork.utiles

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.LazyThreadSafetyMode

open class BitmapCodec {
    companion object {
        val instance: BitmapCodec by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BitmapCodec() }
    }


    /**
     * base64转为bitmap
     */
    fun decodeBase64ToBitmap(base64Data: String?): Bitmap? {
        if (base64Data == null) {
            return null
        }
        val bytes = try {
            // Flag 0 is Base64.DEFAULT; malformed text throws IllegalArgumentException, which
            // becomes a null result.
            Base64.decode(base64Data, 0)
        } catch (e: IllegalArgumentException) {
            return null
        }
        // Returns null as well when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * bitmap转为base64
     */
    fun encodeBitmapToBase64(bitmap: Bitmap?): String? {
        if (bitmap == null) {
            return null
        }
        val output = ByteArrayOutputStream()
        try {
            // Always re-encodes as JPEG at quality 100, so any alpha channel is lost whatever the
            // source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
            output.flush()
            output.close()
            val bytes = output.toByteArray()
            // NO_WRAP keeps the Base64 output on one line.
            return Base64.encodeToString(bytes, Base64.NO_WRAP)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                output.flush()
                output.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }
}
