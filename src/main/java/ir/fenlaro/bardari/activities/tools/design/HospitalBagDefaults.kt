/*
 * Builds a new JSON checklist of hospital bag items, with one object per item that holds its group
 * name, title, note and an unchecked flag. Each call creates a new array, so callers can change
 * the result without affecting later calls.
 */
package ir.fenlaro.bardari.activities.tools.design

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Default hospital bag checklist, grouped by mother, newborn and documents.
 */
object HospitalBagDefaults {
    @Throws(JSONException::class)
    fun items(): JSONArray {
        val array = JSONArray()
        // mapOf keeps insertion order, so the output lists all mother items first, then newborn
        // items, then documents.
        val groups = mapOf(
            "مادر" to listOf(
                "لباس راحت" to "لباس آزاد برای زمان بستری",
                "دمپایی" to "برای اتاق و حمام",
                "لباس زیر" to "چند دست تمیز",
                "لوازم بهداشت شخصی" to "مسواک، خمیردندان و حوله",
                "پد بهداشتی" to "برای پس از زایمان"),
            "نوزاد" to listOf(
                "سرهمی و بادی" to "لباس نخی نوزاد",
                "کلاه نخی" to "متناسب با اندازهٔ نوزاد",
                "پوشک" to "پوشک مناسب نوزاد",
                "جوراب و پاپوش" to "یک جفت برای نوزاد",
                "پتوی سبک" to "برای پوشاندن نوزاد"),
            "مدارک" to listOf(
                "مدارک شناسایی" to "مدارک موردنیاز پذیرش",
                "پرونده و آزمایش‌ها" to "نتایج و مدارک بارداری",
                "تلفن و شارژر" to "شارژر یا پاوربانک",
                "لباس برگشت" to "لباس راحت برای ترخیص"))
        // Flattens the groups into 14 entries (5 + 5 + 4) and repeats the group name on every
        // entry instead of nesting them.
        for ((group, list) in groups) for ((title, note) in list) array.put(
            JSONObject().put("group", group).put("title", title).put("note", note).put("checked", false))
        return array
    }
}
