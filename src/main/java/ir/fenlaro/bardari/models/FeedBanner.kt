/*
 * Describes a feed banner from JSON: an image, a link target given as a URL or as a type and
 * value, and button and display options.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

data class FeedBanner(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("banner") val banner: FeedBannerMedia? = null,
    @SerializedName("link_url") val linkUrl: String? = null,
    @SerializedName("link_type") val linkType: String? = null,
    @SerializedName("link_value") val linkValue: String? = null,
    @SerializedName("button_text") val buttonText: String? = null,
    @SerializedName("is_clickable") val isClickable: Boolean? = null,
    @SerializedName("show_button") val showButton: Boolean? = null,
    @SerializedName("display_mode") val displayMode: String? = null,
    @SerializedName("default_asset") val defaultAsset: String? = null,
    @Transient val localImage: Int = 0
)
