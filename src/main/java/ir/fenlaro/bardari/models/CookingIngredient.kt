/*
 * Models one ingredient whose name and amount are both optional and may be null.
 */
package ir.fenlaro.bardari.models

data class CookingIngredient(
    val name: String? = null,
    val amount: String? = null,
) {
    /**
     * Blank or null parts are dropped before joining: name "Salt" with amount " " gives "Salt",
     * and with amount "1 tsp" gives "Salt: 1 tsp".
     */
    val label: String
        get() = listOfNotNull(
            name?.takeIf { it.isNotBlank() },
            amount?.takeIf { it.isNotBlank() },
        ).joinToString(": ")
}
