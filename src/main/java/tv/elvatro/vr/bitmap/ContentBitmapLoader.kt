/*
 * Supplies bitmaps to the VR library by opening a content URI through the context's
 * ContentResolver and decoding the stream.
 */
package tv.elvatro.vr.bitmap

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri

import com.asha.vrlib.MDVRLibrary
import com.asha.vrlib.texture.MD360BitmapTexture

class ContentBitmapLoader(private val context: Context) : MDVRLibrary.IImageLoadProvider {

    override fun onProvideBitmap(uri: Uri, callback: MD360BitmapTexture.Callback) {
        try {
            val inputStream = context.contentResolver.openInputStream(uri)
            // use closes the stream after decoding; a null stream gives a null bitmap, which is
            // still passed to the callback.
            val bitmap = inputStream?.use { BitmapFactory.decodeStream(it) }
            callback.texture(bitmap)
        } catch (e: Exception) {
            // Ignore error
        }
    }
}
