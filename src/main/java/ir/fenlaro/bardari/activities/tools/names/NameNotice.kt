package ir.fenlaro.bardari.activities.tools.names

/**
 * The notice text and the undo action depend on failed, committed and liked.
 */
data class NameNotice(
    val choice: ir.fenlaro.bardari.activities.tools.names.NameChoice,
    val liked: Boolean,
    val failed: Boolean = false,
    /** پس از شکست، نشان می‌دهد که تغییر با این حال ذخیره شده است. */
    val committed: Boolean = false
)
