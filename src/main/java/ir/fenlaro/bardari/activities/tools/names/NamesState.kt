/*
 * Immutable snapshot of the names screen: catalog, favorites, filters, query, separate loading and
 * error fields for names and favorites, and a busy string set.
 */
package ir.fenlaro.bardari.activities.tools.names

data class NamesState(
    val catalog: List<NameChoice> = emptyList(),
    val favorites: List<NameChoice> = emptyList(),
    val filters: NameFilters = NameFilters(),
    val query: String = "",
    val loadingNames: Boolean = false,
    val loadingFavorites: Boolean = true,
    val favoritesReady: Boolean = false,
    val namesError: String? = null,
    val favoritesError: String? = null,
    val busy: Set<String> = emptySet(),
)
