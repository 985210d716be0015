/*
 * Holds a user's pregnancy or parenting state and turns it into an indented JSON string. toJson
 * writes the top-level fields first, then nested pregnancyInfo and parentInfo objects, turning
 * each date into a solar string through ToolDates.solar. periodInfo is kept but never written.
 */
package ir.fenlaro.bardari.models

import ir.fenlaro.bardari.activities.tools.workspace.ToolDates
import org.json.JSONObject
import java.util.Date

data class UserProfile(
    val status: UserStatus = UserStatus.PRE_PREGNANCY,
    val pregnancyInfo: PregnancyInfo? = null,
    val parentInfo: ParentInfo? = null,
    val periodInfo: PeriodInfo? = null,
    val displayName: String = "",
    val hasChildbirthExperience: Boolean? = null, // null = not selected, true = yes, false = no
    val childbirthType: ChildbirthType? = null
) {
    fun toJson(): String {
        // If anything fails while the JSON is built, including the date conversion, the result is
        // the literal "{}".
        return try {
            val json = JSONObject()
            json.put("displayName", displayName)
            json.put("status", status.toString())
            // A missing choice is written as the text "null", not JSON null, so readers must
            // compare strings.
            json.put("hasChildbirthExperience", hasChildbirthExperience?.toString() ?: "null")
            json.put("childbirthType", childbirthType?.toString() ?: "null")
            
            // Pregnancy info
            val pregnancyJson = JSONObject()
            // Both nested objects are always written, filled with empty strings when their source
            // is null, so the same keys appear for every status.
            pregnancyJson.put("babyName", pregnancyInfo?.babyName ?: "")
            pregnancyJson.put("babyGender", pregnancyInfo?.babyGender?.toString() ?: "")
            pregnancyJson.put("expectedDeliveryDate", pregnancyInfo?.expectedDeliveryDate?.let { convertToPersianDate(it) } ?: "")
            json.put("pregnancyInfo", pregnancyJson)
            
            // Parent info
            val parentJson = JSONObject()
            parentJson.put("childName", parentInfo?.childName ?: "")
            parentJson.put("childGender", parentInfo?.childGender?.toString() ?: "")
            parentJson.put("childBirthDate", parentInfo?.childBirthDate?.let { convertToPersianDate(it) } ?: "")
            json.put("parentInfo", parentJson)
            
            json.toString(2) // Pretty print with indent
        } catch (e: Exception) {
            "{}"
        }
    }
    
    private fun convertToPersianDate(date: Date): String {
        return ToolDates.solar(date.time)
    }
}
