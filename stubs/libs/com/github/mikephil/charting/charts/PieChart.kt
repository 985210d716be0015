// Stand-in for MPAndroidChart's PieChart (no registry serves the library): the app only finds it
// by id in a view binding and never gives it data, so it is a plain View that draws nothing.
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View

class PieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
