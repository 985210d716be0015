// Stand-in for MPAndroidChart's chart components (no registry serves the library): the on/off
// switch every component has, and the chart's description and legend, drawn only when enabled.
package com.github.mikephil.charting.components

open class ComponentBase {
    var isEnabled = true
}

class Description : ComponentBase() {
    /** The text drawn at the chart's bottom right while the description is enabled. */
    internal val text = "Description Label"
}

/** While enabled, the chart lists each data set with a non-blank label under the plot. */
class Legend : ComponentBase()
