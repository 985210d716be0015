/*
 * Gson-mapped tool access settings: an optional list of tool entries, each pairing a name with an
 * access string.
 */
package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

class AccessConfig(
    @SerializedName("tools")
    val tools: List<ToolsConfig>? = null
) {
    class ToolsConfig(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("access")
        val access: String? = null
    )
}
