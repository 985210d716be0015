/*
 * Holds the doctor picked in the list as observable, nullable LiveData.
 */
package ir.fenlaro.bardari.activities.tools.doctors

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.fenlaro.bardari.models.Doctor

class ProfileViewModel : ViewModel() {
    val selectedDoctor = MutableLiveData<Doctor?>()
}
