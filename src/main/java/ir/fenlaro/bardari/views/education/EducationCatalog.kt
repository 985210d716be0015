/*
 * Helpers for searching courses and labelling them. The text is normalized, and each course is
 * matched against doctor, topic and access filters and against the query terms. The doctor filter
 * is compared with doctorKey, so its value must come from that method.
 */
package ir.fenlaro.bardari.views.education

import ir.fenlaro.bardari.models.Course

object EducationCatalog {
    // Maps Arabic yeh/kaf to their Persian forms and ZWNJ to a space before lowercasing
    fun normalize(value: String): String = value
        .replace('ي', 'ی')
        .replace('ك', 'ک')
        .replace('\u200C', ' ')
        .trim()
        .lowercase()

    /**
     * Tries id, then slug, then display name. Returns null when all of them are missing or blank.
     */
    fun doctorKey(course: Course): String? = course.doctor?.id?.toString() ?: course.doctor?.slug ?: doctorName(course).takeIf { it.isNotBlank() }

    fun doctorName(course: Course): String = course.doctor?.let {
        it.full_name?.takeIf(String::isNotBlank)
            ?: listOfNotNull(it.first_name_fa, it.last_name_fa).joinToString(" ").trim()
    }.orEmpty()

    fun filter(courses: List<Course>, query: String, filters: EducationFilter): List<Course> {
        // An empty query yields no terms, and all() on no terms is true, so only the filters
        // apply.
        val terms = normalize(query).split(' ').filter(String::isNotBlank)
        // A missing access_type counts as "free". Each term must be a substring of the joined,
        // normalized text.
        return courses.filter { course ->
            (filters.doctor == null || doctorKey(course) == filters.doctor) &&
                (filters.topic == null || course.categories.orEmpty().any { it.category_slug == filters.topic }) &&
                (filters.access == null || (course.access_type ?: "free") == filters.access) &&
                normalize(listOfNotNull(course.title, course.lead, course.content, doctorName(course), course.categories?.joinToString(" ") { it.category_title.orEmpty() }).joinToString(" ")).let { text -> terms.all(text::contains) }
        }
    }

    /**
     * Preview overrides everything, and a null grant counts as no access.
     */
    fun hasAccess(access: String?, granted: Boolean?, preview: Boolean = false): Boolean = preview || access == "free" || granted == true

    /**
     * A null or unknown access value gets the generic label.
     */
    fun accessLabel(access: String?): String = when (access) {
        "free" -> "رایگان"
        "paid" -> "خرید دوره"
        "subscription" -> "اشتراکی"
        else -> "دسترسی دوره"
    }
}
