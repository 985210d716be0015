/*
 * Keeps a pregnancy care list in a ViewModel; it stays null until assigned.
 */
package ir.fenlaro.bardari.activities.tools

import androidx.lifecycle.ViewModel
import ir.fenlaro.bardari.models.PregnancyCare

class CareListModel : ViewModel() {
    var entries: List<PregnancyCare>? = null
}
