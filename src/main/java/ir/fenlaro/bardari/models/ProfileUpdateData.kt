/*
 * Wraps the updated profile under data in a profile-update response.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class ProfileUpdateData(
    @SerializedName("profile") val profile: UpdatedProfile?
)
