package ir.fenlaro.bardari.activities.profile

import android.content.Context
import android.net.Uri
import ir.fenlaro.bardari.utils.Utils
import java.io.File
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
        val target = File(folder(context, owner), "${UUID.randomUUID()}.jpg")
        try {
            Utils.saveImageAsJpeg(context, uri, MAX_SIDE, target)
            return target
        } catch (error: Throwable) {
            target.delete()
            throw error
        }
    }
}
