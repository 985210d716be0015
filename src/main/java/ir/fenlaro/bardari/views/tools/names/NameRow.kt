/*
 * Holds the display model for one favorites list row: the name choice, whether it is liked, and
 * whether its toggle is enabled.
 */
package ir.fenlaro.bardari.views.tools.names

import ir.fenlaro.bardari.activities.tools.names.NameChoice

data class NameRow(
    val choice: NameChoice,
    val liked: Boolean,
    val enabled: Boolean
)
