// Stand-in for MPAndroidChart's ValueFormatter (no registry serves the library): turns an axis or
// data value into the text a chart draws for it. Callers subclass it and override getFormattedValue.
package com.github.mikephil.charting.formatter

import java.text.DecimalFormat

open class ValueFormatter {
    /**
     * The label for one value; null draws nothing. By default up to two decimals are kept, so 3.0
     * shows as "3" and 3.456 as "3.46".
     */
    open fun getFormattedValue(value: Float): String? = DecimalFormat("0.##").format(value)
}
