/*
 * Sorts map entries by a fixed rank of their keys, so the two named keys lead in that order.
 */
package ir.fenlaro.bardari.activities.tools.design

import kotlin.comparisons.compareValues

class MedicalKeyOrderComparator : Comparator<Map.Entry<*, *>> {
    override fun compare(o: Map.Entry<*, *>, o1: Map.Entry<*, *>): Int {
        // Mother's weight first, then daily symptoms, then everything else
        fun rank(key: Any?): Int = when (key) {
            "وزن مادر" -> 0
            "علائم و حال روزانه" -> 1
            else -> 2
        }
        // Null and non-string keys also get rank 2 and tie with each other.
        return compareValues(rank(o.key), rank(o1.key))
    }
}
