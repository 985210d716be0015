/*
 * Transaction maps one payment record from JSON via Gson, linking an amount and tracking code to
 * either a package or a course.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * The three ids default to null, so Kotlin callers may omit them.
 */
class Transaction(
    @field:SerializedName("id") val id: Int?=null,
    @field:SerializedName("package_id") val package_id: Int?=null,
    @field:SerializedName("course_id") val course_id: Int?=null,

    @field:SerializedName("amount") val amount: String?,
    @field:SerializedName("pay_type") val pay_type: String?,
    @field:SerializedName("tracking_code") val tracking_code: String?,
    @field:SerializedName("solar_pay_at") val solar_pay_at: String?,
    @field:SerializedName("package") val packageItem: PremiumPackage?,
    @field:SerializedName("course") val courseItem: Course?,
)
