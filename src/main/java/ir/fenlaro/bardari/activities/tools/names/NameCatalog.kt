/*
 * Turns API name records into normalized, keyed NameChoice values, builds the group list and
 * filters choices for display. fromApi runs each item through choice and group and merges entries
 * that share a key. groups assembles the selectable categories, and filter applies gender, letter,
 * category and text constraints. identityText decides when two names are the same; the looser
 * searchText is used for matching letters and queries.
 */
package ir.fenlaro.bardari.activities.tools.names

import ir.fenlaro.bardari.models.BabyName
import java.security.MessageDigest
import java.text.Normalizer
import java.util.Locale

internal object NameCatalog {
    const val EXTRA_FILTERS = "name_filters"

    const val EXTRA_GROUPS = "name_groups"

    val letters = listOf(
        "\u0627",
        "\u0628",
        "\u067e",
        "\u062a",
        "\u062b",
        "\u062c",
        "\u0686",
        "\u062d",
        "\u062e",
        "\u062f",
        "\u0630",
        "\u0631",
        "\u0632",
        "\u0698",
        "\u0633",
        "\u0634",
        "\u0635",
        "\u0636",
        "\u0637",
        "\u0638",
        "\u0639",
        "\u063a",
        "\u0641",
        "\u0642",
        "\u06a9",
        "\u06af",
        "\u0644",
        "\u0645",
        "\u0646",
        "\u0648",
        "\u0647",
        "\u06cc"
    )
    val standardGroups = listOf(
        NameGroup("traditional", "\u0633\u0646\u062a\u06cc"),
        NameGroup("religious", "\u0645\u0630\u0647\u0628\u06cc"),
        NameGroup("quranic", "\u0642\u0631\u0622\u0646\u06cc"),
        NameGroup("modern", "\u0645\u062f\u0631\u0646"),
        NameGroup("historical", "\u062a\u0627\u0631\u06cc\u062e\u06cc")
    )

    // Maps Arabic kaf and yeh forms to their Persian counterparts.
    private fun base(value: String): String = value.map {
        when (it) {
            '\u0643' -> '\u06a9'; '\u064a', '\u0649' -> '\u06cc'; else -> it
        }
    }.joinToString("")

    /**
     * Identity form: after base, composes to NFC, drops whitespace, the listed characters and
     * non-spacing marks, then lowercases, so spacing or diacritic differences never yield distinct
     * keys.
     */
    fun identityText(value: String): String = Normalizer.normalize(base(value), Normalizer.Form.NFC)
        .filterNot { it.isWhitespace() || it in "\u200c\u200d\u200e\u200f\u0640\u2066\u2067\u2068\u2069" || Character.getType(it) == Character.NON_SPACING_MARK.toInt() }
        .lowercase(Locale.ROOT)

    /**
     * Looser than identity: NFKD splits off further marks, which are stripped, and three letter
     * variants are each folded to one form.
     */
    fun searchText(value: String): String = Normalizer.normalize(identityText(value), Normalizer.Form.NFKD)
        .filterNot { Character.getType(it) == Character.NON_SPACING_MARK.toInt() }
        .replace('\u0671', '\u0627').replace('\u06c0', '\u0647').replace('\u06d5', '\u0647')

    /**
     * Null or unrecognized input gives an empty string; "Male " trims and lowercases to "male" and
     * returns "boy".
     */
    fun gender(value: String?): String = when (value?.trim()?.lowercase(Locale.ROOT)) {
        "male", "boy", "\u067e\u0633\u0631" -> "boy"; "female", "girl", "\u062f\u062e\u062a\u0631" -> "girl"; "both", "unisex" -> "both"; else -> ""
    }

    // Stable identity of a name: SHA-256 hex of its normalized text and gender.
    fun key(name: String, gender: String): String = MessageDigest.getInstance("SHA-256")
        .digest((identityText(name) + "|" + gender).toByteArray())
        .joinToString("") { "%02x".format(it) }

    /**
     * Returns null when the trimmed name is blank or empties under identity normalization. The key
     * uses the normalized gender, so "male" and "boy" give the same key.
     */
    fun choice(name: String, gender: String?, groups: List<NameGroup> = emptyList()): NameChoice? {
        val clean = name.trim().take(200)
        if (clean.isBlank() || identityText(clean).isEmpty()) return null
        val normalizedGender = gender(gender)
        return NameChoice(key(clean, normalizedGender), clean, normalizedGender, groups.distinctBy { it.key })
    }

    /**
     * Tries, in order: a slug equal to a standard key; a title matching a standard title under
     * searchText; a positive id, giving key "id:N" with the title or a label built with fa(id); a
     * "title:" key from identityText. Returns null otherwise.
     */
    private fun group(item: BabyName): NameGroup? {
        val category = item.category
        val slug = category?.slug?.trim()?.lowercase(Locale.ROOT)
        val standard = standardGroups.firstOrNull { it.key == slug }
        if (standard != null) return standard
        val title = category?.name?.trim()?.take(120).orEmpty()
        val titleStandard = title.takeIf(String::isNotBlank)?.let { searchText(it) }
            ?.let { wanted -> standardGroups.firstOrNull { searchText(it.title) == wanted } }
        if (titleStandard != null) return titleStandard
        val id = category?.id ?: item.categoryId
        if (id != null && id > 0) return NameGroup("id:$id", title.ifBlank { "\u062f\u0633\u062a\u0647\u0654 ${fa(id)}" })
        return title.takeIf(String::isNotBlank)?.let { NameGroup("title:${identityText(it)}", it) }
    }

    /**
     * Keeps first-seen order. A later item with the same key keeps the first item's name but adds
     * its groups, and items without a usable name are skipped.
     */
    fun fromApi(items: List<BabyName>): List<NameChoice> {
        val result = linkedMapOf<String, NameChoice>()
        items.forEach { item ->
            val choice = choice(item.name.orEmpty(), item.gender, listOfNotNull(group(item))) ?: return@forEach
            result[choice.key] = result[choice.key]?.let { current ->
                current.copy(groups = (current.groups + choice.groups).distinctBy { it.key })
            } ?: choice
        }
        return result.values.toList()
    }

    /**
     * Standard groups keep their fixed order up front; only the extra groups are deduplicated and
     * sorted by title, since the calls bind before the plus.
     */
    fun groups(choices: List<NameChoice>): List<NameGroup> =
        standardGroups + choices.flatMap(NameChoice::groups).filter { group -> standardGroups.none { it.key == group.key } }
            .distinctBy { it.key }.sortedBy { it.title }

    fun filter(
        items: List<NameChoice>,
        filters: NameFilters,
        query: String
    ): List<NameChoice> {
        val search = searchText(query.take(100))
        val gender = filters.gender
        val letter = filters.letter
        val category = filters.category
        // A gender filter also admits "both"; names with an empty gender pass only when no gender
        // filter is set. An empty search disables the text test.
        return items.filter { item ->
            (gender == null || item.gender == gender || item.gender == "both") &&
                (letter == null || item.initial == searchText(letter)) &&
                (category == null || item.groups.any { it.key == category }) &&
                (search.isEmpty() || item.searchable.contains(search))
        }
    }

    /**
     * Swaps each ASCII digit for the character at that index in the digit string, so fa(305) takes
     * positions 3, 0 and 5; other characters pass through.
     */
    fun fa(value: Any): String = value.toString().map {
        if (it in '0'..'9') "\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9"[it - '0'] else it
    }.joinToString("")
}
