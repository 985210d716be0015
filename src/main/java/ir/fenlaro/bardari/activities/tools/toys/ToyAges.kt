/*
 * Normalizes free-text age groups and parses them into month ranges keyed "from:through". It then
 * merges them with the fixed standard list. parse feeds same, available and find. A parsed range
 * equal to a standard one resolves to that standard entry, so server spellings and built-in
 * options share keys.
 */
package ir.fenlaro.bardari.activities.tools.toys

object ToyAges {
    val all = ToyAge("all", "همه بازه\u200cهای سنی")
    val standard = listOf(
        ToyAge("0:4", "تولد تا ۴ ماهگی", 0, 4),
        ToyAge("4:8", "۴ تا ۸ ماهگی", 4, 8),
        ToyAge("8:12", "۸ تا ۱۲ ماهگی", 8, 12),
        ToyAge("12:18", "۱۲ تا ۱۸ ماهگی", 12, 18),
        ToyAge("18:24", "۱۸ ماهگی تا ۲ سالگی", 18, 24),
        ToyAge("24:36", "۲ تا ۳ سالگی", 24, 36),
        ToyAge("36:48", "۳ تا ۴ سالگی", 36, 48),
        ToyAge("48:72", "۴ تا ۶ سالگی", 48, 72),
    )

    // Maps Persian and Arabic digits to ASCII, unifies yeh and kaf forms and turns invisible marks into spaces.
    fun normalized(value: String?): String = (value ?: "").trim().take(160).lowercase().map { char ->
        when (val code = char.code) {
            in 0x06F0..0x06F9 -> code - 0x06F0 + '0'.code
            in 0x0660..0x0669 -> code - 0x0660 + '0'.code
            0x064A, 0x0649 -> 0x06CC
            0x0643 -> 0x06A9
            0x200C, 0x200E, 0x200F, 0x00A0 -> ' '.code
            else -> code
        }.toChar()
    }.joinToString("").replace(Regex("\\s+"), " ").trim()

    // Reads a range such as "4 تا 8 ماهگی" in months (years count as 12 months); anything else becomes a raw group.
    fun parse(value: String?): ToyAge? {
        val text = normalized(value)
        if (text.isBlank()) return null
        val canonical = text
            .replace("تولد", "0")
            .replace(Regex("\\bmonths?\\b"), "ماه")
            .replace(Regex("\\byears?\\b"), "سال")
        val match = Regex("^(\\d+)\\s*(ماه(?:گی|ه)?|سال(?:گی|ه)?)?\\s*(?:تا|[-–—])\\s*(\\d+)\\s*(ماه(?:گی|ه)?|سال(?:گی|ه)?)?$")
            .matchEntire(canonical)
        if (match != null) {
            // A missing unit takes the other side's unit. For example, "2-3 years" becomes "2-3
            // سال", both sides count as years, and the result is 24 and 36, the standard key
            // "24:36".
            val fromUnit = match.groupValues[2].ifBlank { match.groupValues[4] }
            val throughUnit = match.groupValues[4].ifBlank { match.groupValues[2] }
            val from = match.groupValues[1].toIntOrNull()?.toLong()?.times(if (fromUnit.startsWith("سال")) 12 else 1)
            val through = match.groupValues[3].toIntOrNull()?.toLong()?.times(if (throughUnit.startsWith("سال")) 12 else 1)
            // A range outside 0..1200 months or a reversed one, such as "8-4", falls through to a
            // raw group.
            if (from != null && through != null && from in 0..1200 && through in from..1200) {
                val key = "$from:$through"
                return standard.firstOrNull { it.key == key }
                    ?: ToyAge(key, fa(text), from.toInt(), through.toInt())
            }
        }
        // The raw key uses the normalized text, while the label keeps the trimmed original with
        // Persian digits.
        return ToyAge("raw:$text", fa(value.orEmpty().trim().take(160)))
    }

    /**
     * True when both values parse to the same key, as with "4-8 months" and "۴ تا ۸ ماهگی", which
     * both give "4:8", or when both are blank.
     */
    fun same(first: String?, second: String?): Boolean =
        parse(first)?.key.equals(parse(second)?.key ?: "\u0000") || (parse(first) == null && parse(second) == null)

    fun available(serverGroups: List<String>): List<ToyAge> {
        // Keeps one entry per non-standard key, ordered by lower bound, then upper bound, then
        // label, so raw groups without bounds come last.
        val legacy = serverGroups.mapNotNull(::parse)
            .filter { age -> standard.none { it.key == age.key } }
            .distinctBy { it.key }
            .sortedWith(compareBy<ToyAge> { it.from ?: Int.MAX_VALUE }.thenBy { it.through ?: Int.MAX_VALUE }.thenBy { it.label })
        return standard + legacy
    }

    /**
     * The "all" entry is matched only here and is never listed by available. An unknown key gives
     * null.
     */
    fun find(key: String?, serverGroups: List<String> = emptyList()): ToyAge? = when (key) {
        all.key -> all
        else -> available(serverGroups).firstOrNull { it.key == key }
    }

    /**
     * Replaces each ASCII digit with the Extended Arabic-Indic digit at the same index.
     */
    fun fa(value: String): String = value.map { char ->
        if (char in '0'..'9') "\u06F0\u06F1\u06F2\u06F3\u06F4\u06F5\u06F6\u06F7\u06F8\u06F9"[char - '0'] else char
    }.joinToString("")
}
