package tv.elvatro.vr.bitmap

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri

import com.asha.vrlib.k_2
import com.asha.vrlib.q.a.c_2

class ContentBitmapLoader(private val context: Context) : k_2.k_3 {

    override fun a(uri: Uri, callback: c_2) {
        // Any exception from opening or decoding is swallowed, so the callback then never runs.
        try {
            val inputStream = context.contentResolver.openInputStream(uri)
            val bitmap = BitmapFactory.decodeStream(inputStream)
            callback.a(bitmap)
        } catch (e: Exception) {
            // Ignore error
        }
    }
}
