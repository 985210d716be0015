package ir.fenlaro.bardari.activities.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

/**
 * Turns a picked image into a JPEG draft inside filesDir/profile_avatar_drafts/<owner>/, the only
 * folder ProfileModel.discardAvatar() deletes from. Runs blocking I/O; call it off the main thread.
 */
object ProfileAvatarFiles {
    /** Longest side of the stored draft, in pixels. */
    private const val MAX_SIDE = 1_024

    fun folder(context: Context, owner: Int): File {
        require(owner > 0)
        return File(context.filesDir, "profile_avatar_drafts/$owner").apply { if (!isDirectory && !mkdirs()) throw IOException("Draft folder unavailable") }
    }

    /**
     * Each call writes a new file name, because the caller deletes the previous draft only after
     * the new one is ready; a fixed name would let that delete remove the new draft. Any failure
     * throws and leaves no file behind.
     */
    @Throws(IOException::class, IllegalArgumentException::class, IllegalStateException::class)
    fun prepare(context: Context, owner: Int, uri: Uri): File {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            ?: throw IOException("Image cannot be opened")
        // Rejects images whose size cannot be read and those above 100 million pixels; the
        // product is taken as Long so large sides cannot overflow Int.
        require(bounds.outWidth > 0 && bounds.outHeight > 0 && bounds.outWidth.toLong() * bounds.outHeight <= 100_000_000L) { "Invalid image" }
        val options = BitmapFactory.Options()
        // inSampleSize doubles until both sides fit in MAX_SIDE. Example: 4000x3000 gives 1000x750 at 4.
        while (bounds.outWidth / options.inSampleSize.coerceAtLeast(1) > MAX_SIDE ||
            bounds.outHeight / options.inSampleSize.coerceAtLeast(1) > MAX_SIDE) {
            options.inSampleSize = options.inSampleSize.coerceAtLeast(1) * 2
        }
        val decoded = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IllegalStateException("Image cannot be decoded")
        var oriented: Bitmap = decoded
        val target = File(folder(context, owner), "${UUID.randomUUID()}.jpg")
        try {
            val matrix = orientation(context, uri)
            if (!matrix.isIdentity) oriented = Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
            FileOutputStream(target).use { stream ->
                check(oriented.compress(Bitmap.CompressFormat.JPEG, 90, stream)) { "Image cannot be encoded" }
            }
            return target
        } catch (error: Throwable) {
            target.delete()
            throw error
        } finally {
            // The rotated copy is recycled only when it is a separate bitmap.
            if (oriented !== decoded) oriented.recycle()
            decoded.recycle()
        }
    }

    /**
     * The EXIF orientation as a matrix. Missing or unreadable EXIF data leaves the image as decoded.
     */
    private fun orientation(context: Context, uri: Uri): Matrix = Matrix().apply {
        try {
            context.contentResolver.openInputStream(uri)?.use { input ->
                when (ExifInterface(input).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    // Standard EXIF orientation codes 2 to 8; 5 and 7 combine a rotation with a mirror.
                    2 -> setScale(-1f, 1f)
                    3 -> setRotate(180f)
                    4 -> setScale(1f, -1f)
                    5 -> { setRotate(90f); postScale(-1f, 1f) }
                    6 -> setRotate(90f)
                    7 -> { setRotate(270f); postScale(-1f, 1f) }
                    8 -> setRotate(270f)
                    else -> {}
                }
            }
        } catch (_: Exception) {
        }
    }
}
