// Stand-in for MPAndroidChart's Entry (no registry serves the library): one (x, y) point of a
// line data set.
package com.github.mikephil.charting.data

class Entry(val x: Float, val y: Float)
