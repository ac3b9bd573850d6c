/*
 * A Glide transformation that draws the source bitmap through a shader into a pooled ARGB bitmap
 * of the same size. It leaves a transparent margin on every side and rounds only the top or left
 * corners. equals, hashCode and the disk cache key all use radius, margin and corner type, so
 * results are cached separately for each combination.
 */
package tv.elvatro.glide.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import java.util.Objects

/**
 * Rounds the corners on one side of the bitmap, inset by margin; the other corners stay square.
 */
class RoundedCornersTransform(
    private val radius: Int,
    private val margin: Int,
    private val cornerType: CornerType
) : BitmapTransformation() {

    enum class CornerType {
        TOP,
        LEFT
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The output keeps the source's size; outWidth and outHeight are not used.
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // Alpha must be on, because the margin and the cut-out corners stay transparent.
        bitmap.setHasAlpha(true)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The shader maps source pixels at their own coordinates, so each shape drawn shows
            // the matching part of the image.
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val inset = margin.toFloat()
        val right = (width - margin).toFloat()
        val bottom = (height - margin).toFloat()
        val r = radius.toFloat()
        val canvas = Canvas(bitmap)

        // All corners are rounded first, then the side away from cornerType is squared again.
        canvas.drawRoundRect(RectF(inset, inset, right, bottom), r, r, paint)
        when (cornerType) {
            // For TOP the rectangle starts r below the inset, which squares the bottom corners.
            // With radius 8 and margin 4, it covers y from 12 to the height minus 4.
            CornerType.TOP -> canvas.drawRect(RectF(inset, inset + r, right, bottom), paint)
            CornerType.LEFT -> canvas.drawRect(RectF(inset + r, inset, right, bottom), paint)
        }
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("RoundedCornersTransform($radius, $margin, $cornerType)".toByteArray())
    }

    override fun equals(other: Any?) = other is RoundedCornersTransform &&
            other.radius == radius && other.margin == margin && other.cornerType == cornerType

    override fun hashCode() = Objects.hash(radius, margin, cornerType)
}
