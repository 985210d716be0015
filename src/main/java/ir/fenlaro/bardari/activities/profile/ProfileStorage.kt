/*
 * Measures and clears the app's on-disk usage. Every walk follows canonical paths and stays inside
 * its starting root.
 */
package ir.fenlaro.bardari.activities.profile

import android.content.Context
import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import java.io.File
import java.util.Locale

object ProfileStorage {
    private fun size(root: File): Long {
        val canonicalRoot = root.canonicalFile
        var total = 0L
        fun visit(node: File) {
            // Skips any node whose canonical path falls outside the root, such as a link pointing
            // elsewhere.
            if (!node.canonicalFile.path.startsWith(canonicalRoot.path + File.separator) && node.canonicalFile != canonicalRoot) return
            if (node.isDirectory) node.listFiles()?.forEach(::visit) else total += node.length()
        }
        if (root.exists()) visit(root)
        return total
    }

    fun measure(context: Context): Pair<Long, Long> {
        val cache = size(context.cacheDir) + (context.externalCacheDir?.let(::size) ?: 0L) + size(File(context.filesDir, "cache"))
        // filesDir/cache is already counted as cache, so it is subtracted here. The result is
        // clamped at zero.
        val private = size(context.filesDir) + size(File(context.applicationInfo.dataDir, "databases")) +
            size(File(context.applicationInfo.dataDir, "shared_prefs")) - size(File(context.filesDir, "cache"))
        return cache to private.coerceAtLeast(0L)
    }

    fun clear(context: Context) {
        listOfNotNull(context.cacheDir, context.externalCacheDir, File(context.filesDir, "cache")).forEach { root ->
            val canonicalRoot = root.canonicalFile
            fun delete(file: File) {
                val canonical = file.canonicalFile
                // Throws IllegalStateException if an entry resolves outside the root, which stops
                // the whole clear.
                check(canonical == canonicalRoot || canonical.path.startsWith(canonicalRoot.path + File.separator))
                file.listFiles()?.forEach(::delete)
                // Keeps each root directory itself. A delete that fails while the file still
                // exists also throws.
                if (file != root) check(!file.exists() || file.delete())
            }
            root.listFiles()?.forEach(::delete)
        }
    }

    /**
     * Uses 1024-based units with one decimal; 1536 gives "1.5" in kilobytes. The digits go through
     * ToolDates.fa before the unit word.
     */
    fun format(bytes: Long): String = when {
        bytes < 1024 -> "${ToolDates.fa(bytes)} بایت"
        bytes < 1_048_576 -> "${ToolDates.fa(String.format(Locale.US, "%.1f", bytes / 1024.0))} کیلوبایت"
        else -> "${ToolDates.fa(String.format(Locale.US, "%.1f", bytes / 1_048_576.0))} مگابایت"
    }
}
