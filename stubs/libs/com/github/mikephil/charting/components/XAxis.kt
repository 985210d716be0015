// Stand-in for MPAndroidChart's XAxis (no registry serves the library): the horizontal axis, with
// the side its labels sit on and the smallest step between them.
package com.github.mikephil.charting.components

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
    /** The smallest gap between two labels; 0 lets the chart choose about five steps. */
    var granularity = 0f
}
