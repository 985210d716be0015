/*
 * Holds one name entry and derives, once at construction, a search form of the name, its first
 * character and a badge letter.
 */
package ir.fenlaro.bardari.activities.tools.names

data class NameChoice(
    val key: String,
    val name: String,
    val gender: String,
    val groups: List<NameGroup> = emptyList(),
) {
    val searchable = NameCatalog.searchText(name)
    val initial = searchable.firstOrNull()?.toString().orEmpty()
    val badge = name.firstOrNull { it.isLetter() }?.toString() ?: "\u061f"
    /**
     * Computed on each read; unknown gender values get the fallback label.
     */
    val genderLabel: String
        get() = when (gender) {
            "girl" -> "\u062f\u062e\u062a\u0631"
            "boy" -> "\u067e\u0633\u0631"
            "both" -> "\u062f\u062e\u062a\u0631 \u0648 \u067e\u0633\u0631"
            else -> "\u0646\u0627\u0645\u0634\u062e\u0635"
        }
}
