package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * Subscription plan. Title and price are non-null because the plan screens pass them straight to
 * text and number parsing; Gson does not enforce that, so profilePackages drops plans whose token,
 * title, SKU, days or price are missing before any is shown. The price stays a raw string.
 */
class PremiumPackage(
    @field:SerializedName("package_token") val package_token: String?,
    @field:SerializedName("package_title") val package_title: String,
    @field:SerializedName("package_days") val package_days: Int,
    @field:SerializedName("package_price") val package_price: String,
    @field:SerializedName("package_discount_percent") val package_discount_percent: String?,
    @field:SerializedName("is_offer") val is_offer: Int,
    @field:SerializedName("bazaar_sku") val bazaar_sku: String?,
)
