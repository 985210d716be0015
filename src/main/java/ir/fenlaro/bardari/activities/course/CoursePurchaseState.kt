/*
 * Immutable snapshot of a course purchase flow's progress and results; every field is optional and
 * defaults to empty.
 */
package ir.fenlaro.bardari.activities.course

import ir.fenlaro.bardari.models.CourseDetail

data class CoursePurchaseState(
    val busy: Boolean = false,
    val notice: String? = null,
    val confirmed: Boolean = false,
    val detail: CourseDetail? = null,
    val paymentUrl: String? = null,
    val marketCourse: CourseDetail? = null,
) {
    /**
     * True when any result field is set; busy alone never makes a state deliverable.
     */
    val deliverable: Boolean
        get() = notice != null || confirmed || detail != null || paymentUrl != null || marketCourse != null
}
