/*
 * Moves name filters and group lists in and out of Bundle-friendly values. pack writes the three
 * filter strings under fixed keys. read checks each one as it comes back, so a missing or invalid
 * value becomes null, which means no filter. Groups leave as JSON strings and return merged behind
 * the standard groups.
 */
package ir.fenlaro.bardari.activities.tools.names

import android.os.Bundle
import org.json.JSONObject

internal object NameBundles {
    fun pack(filters: NameFilters): Bundle = Bundle().apply {
        putString("gender", filters.gender)
        putString("letter", filters.letter)
        putString("category", filters.category)
    }

    fun read(extras: Bundle?): NameFilters {
        val gender = extras?.getString("gender")?.takeIf { it in setOf("girl", "boy") }
        val letter = extras?.getString("letter")?.let(NameCatalog::searchText)?.takeIf { it in NameCatalog.letters }
        val category = extras?.getString("category")?.trim()?.take(200)?.takeIf(String::isNotBlank)
        return NameFilters(gender, letter, category)
    }

    fun groups(values: List<NameGroup>): ArrayList<String> =
        values.take(100).mapTo(arrayListOf()) { JSONObject().put("key", it.key).put("title", it.title).toString() }

    fun groups(values: ArrayList<String>?): List<NameGroup> {
        val parsed = values.orEmpty().take(100).mapNotNull {
            runCatching { JSONObject(it).let { item -> NameGroup(item.getString("key").take(200), item.getString("title").take(120)) } }.getOrNull()
        }
        // Standard groups always come first. A parsed group is dropped if it has a blank field,
        // reuses a standard key or repeats a key, and the first copy wins.
        return NameCatalog.standardGroups + parsed.filter {
            it.key.isNotBlank() && it.title.isNotBlank() && NameCatalog.standardGroups.none { standard -> standard.key == it.key }
        }.distinctBy { it.key }
    }
}
