/*
 * Holds the keys, texts and normalising rules for pregnancy checkup entries. Age groups pass
 * through group before any comparison, so groups, matches, period and key all see the same digits
 * and spacing.
 */
package ir.fenlaro.bardari.activities.tools.checkups

import ir.fenlaro.bardari.models.PregnancyTest
import java.security.MessageDigest

object CheckupCatalog {
    const val EXTRA_TEST = "checkup_entry"
    const val RESULT_KIND = "lab_result"
    const val CBC_SOURCE = "https://medlineplus.gov/lab-tests/complete-blood-count-cbc/"
    const val CBC_ABOUT =
        "آزمایش CBC اطلاعاتی دربار\u0647\u0654 سلول\u200cهای قرمز و\nسفید خون، پلاکت\u200cها و هموگلوبین می\u200cدهد.\n" +
            "تفسیر نتیجه با توجه به شرایط تو\n" +
            "و توسط پزشک انجام می\u200cشود."

    fun isCbc(test: PregnancyTest) = (test.title ?: "").contains("CBC", ignoreCase = true)
    fun title(test: PregnancyTest) = test.title?.trim().orEmpty().ifBlank { "آزمایش" }
    fun brief(test: PregnancyTest) = test.brief?.trim().orEmpty().ifBlank { if (isCbc(test)) "شمارش کامل سلول\u200cهای خون" else "" }

    fun key(test: PregnancyTest): String {
        // For example, id 7 gives id:7, while a null or zero id falls through to the hash: 64 hex
        // characters of SHA-256 over title|group.
        test.id?.takeIf { it > 0 }?.let { return "id:$it" }
        val raw = "${title(test)}|${test.ageGroup?.let(::group).orEmpty()}"
        val bytes = MessageDigest.getInstance("SHA-256").digest(raw.toByteArray(Charsets.UTF_8))
        return "legacy:" + bytes.joinToString("") { "%02x".format(it) }
    }

    // Normalises Persian and Arabic-Indic digits to ASCII and collapses whitespace
    fun group(value: String) = buildString {
        value.forEach { append(when (it) {
            in '\u06F0'..'\u06F9' -> '0' + (it - '\u06F0')
            in '\u0660'..'\u0669' -> '0' + (it - '\u0660')
            else -> it
        }) }
    }.trim().replace(Regex("\\s+"), " ")

    /**
     * Groups sort by their first number, so 8 comes before 12; groups without digits get
     * Int.MAX_VALUE and go last, with ties broken by text.
     */
    fun groups(tests: List<PregnancyTest>) = tests.mapNotNull { it.ageGroup?.let(::group)?.takeIf(String::isNotBlank) }.distinct().sortedWith(compareBy({ Regex("\\d+").find(it)?.value?.toIntOrNull() ?: Int.MAX_VALUE }, { it }))
    /**
     * A null selection matches every test; a test with no age group matches only a null selection.
     */
    fun matches(test: PregnancyTest, selected: String?) = selected == null || test.ageGroup?.let(::group) == selected

    fun period(test: PregnancyTest): String {
        val value = test.ageGroup?.let(::group).orEmpty()
        // A range such as 12 - 20, joined by the pattern's word or a dash, becomes 12–20 with an
        // en dash.
        return Regex("(\\d+)\\s*(?:تا|[-\u2013\u2014])\\s*(\\d+)").replace(value, "$1\u2013$2")
    }
}
