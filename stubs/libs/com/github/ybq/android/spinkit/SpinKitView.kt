// Stand-in for Android-SpinKit's SpinKitView (no registry serves the library): an indeterminate
// progress spinner with the constructor the layouts inflate.
package com.github.ybq.android.spinkit

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class SpinKitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs) {
    init {
        isIndeterminate = true
    }
}
