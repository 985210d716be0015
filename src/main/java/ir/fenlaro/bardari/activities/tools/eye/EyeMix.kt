/*
 * Maps two parents' eye-colour indices to three percentages that always sum to 100, ordered like
 * colors and art.
 */
package ir.fenlaro.bardari.activities.tools.eye

import ir.fenlaro.bardari.R

object EyeMix {
    val colors = listOf("قهوه‌ای", "سبز", "آبی")
    val art = listOf(R.drawable.design_eye_brown, R.drawable.design_eye_green, R.drawable.design_eye_blue)

    fun result(father: Int, mother: Int): List<Float> {
        // The set ignores which parent is which and merges equal choices, so (1, 0) matches {0,
        // 1}; (2, 2) and any unlisted index fall to the last case.
        val p = setOf(father, mother)
        return when {
            p == setOf(0) -> listOf(75f, 18.75f, 6.25f)
            p == setOf(0, 1) -> listOf(50f, 37.5f, 12.5f)
            p == setOf(0, 2) -> listOf(50f, 0f, 50f)
            p == setOf(1) -> listOf(0f, 75f, 25f)
            p == setOf(1, 2) -> listOf(0f, 50f, 50f)
            else -> listOf(0f, 0f, 100f)
        }
    }
}
