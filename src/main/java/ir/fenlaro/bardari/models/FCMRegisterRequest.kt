/*
 * Carries a push token with the device's id and type, serialized under snake_case keys.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class FCMRegisterRequest(
    @SerializedName("fcm_token") val fcmToken: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("device_type") val deviceType: String
)
