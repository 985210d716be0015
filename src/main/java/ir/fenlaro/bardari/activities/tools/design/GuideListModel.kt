/*
 * Keeps a guide list in a ViewModel across configuration changes. It stays null until a caller
 * assigns it.
 */
package ir.fenlaro.bardari.activities.tools.design

import androidx.lifecycle.ViewModel

class GuideListModel : ViewModel() {
    var entries: List<GuideEntry>? = null
}
