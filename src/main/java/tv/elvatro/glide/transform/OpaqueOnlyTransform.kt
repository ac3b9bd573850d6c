/*
 * Circle-crops only bitmaps that report no alpha channel; a bitmap with alpha is returned as is,
 * and the pool is not touched.
 */
package tv.elvatro.glide.transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class OpaqueOnlyTransform : CircleCrop() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return when {
            toTransform.hasAlpha() -> toTransform
            else -> super.transform(pool, toTransform, outWidth, outHeight)
        }
    }

}
