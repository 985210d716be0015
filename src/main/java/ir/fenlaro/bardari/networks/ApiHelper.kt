/*
 * Builds request payloads for the app's server endpoints and passes them to ApiController. Each
 * companion function takes a Context and an ApiController.ServerCallback. It packs its arguments
 * either into a String-to-String map for ApiController.request or into a JSON string for
 * ApiController.requestWithJsonBody, and names the endpoint with an ApiController constant.
 * Results reach the caller only through the callback, since every function here returns Unit. No
 * state is kept between calls, so the functions need no particular call order. The three nested
 * data classes group the onboarding answers that submitStepper nests into sub-objects.
 */
package ir.fenlaro.bardari.networks

import android.content.Context
import org.json.JSONObject

/**
 * Holds no instance members; callers use the companion functions directly as
 * ApiHelper.someCall(...).
 */
class ApiHelper {

    /**
     * The banner comments inside group the functions by app area. Every function creates a fresh
     * map or JSONObject per call, so concurrent calls share nothing.
     */
    companion object {

        // ==================== ApiStepper ====================

        fun submitStepper(
            context: Context,
            displayName: String,
            status: String,
            hasChildbirthExperience: Boolean,
            childbirthType: String?,
            pregnancyInfo: PregnancyInfo,
            parentInfo: ParentInfo,
            periodInfo: PeriodInfo,
            callback: ApiController.ServerCallback
        ) {
            // This is the only function that builds a nested JSON body. Its top level holds four
            // flat fields and three objects, one for each data class argument.
            val jsonBody = JSONObject().apply {
                // Android's JSONObject.put removes the key when the value is null. An empty
                // displayName therefore leaves "displayName" out of the body instead of sending an
                // empty string.
                put("displayName", displayName.ifEmpty { null })
                put("status", status)
                put("hasChildbirthExperience", hasChildbirthExperience)
                // The same null rule applies here, so a null childbirthType omits the key rather
                // than sending JSON null.
                put("childbirthType", childbirthType)

                // The sub-object keys mirror the PregnancyInfo property names. The ifEmpty { "" }
                // calls return the original string in every case, so empty fields are sent as ""
                // and the keys are always present.
                put("pregnancyInfo", JSONObject().apply {
                    put("babyName", pregnancyInfo.babyName.ifEmpty { "" })
                    put("babyGender", pregnancyInfo.babyGender.ifEmpty { "" })
                    put("expectedDeliveryDate", pregnancyInfo.expectedDeliveryDate.ifEmpty { "" })
                })

                // Built like pregnancyInfo: all three keys are always written, even when every
                // ParentInfo field is empty.
                put("parentInfo", JSONObject().apply {
                    put("childName", parentInfo.childName.ifEmpty { "" })
                    put("childGender", parentInfo.childGender.ifEmpty { "" })
                    put("childBirthDate", parentInfo.childBirthDate.ifEmpty { "" })
                })

                // cycleLength and periodLength are Strings in PeriodInfo, so they go out as JSON
                // strings, not numbers. For example, "28" is sent as "28", not 28.
                put("periodInfo", JSONObject().apply {
                    put("lmp", periodInfo.lmp.ifEmpty { "" })
                    put("cycleLength", periodInfo.cycleLength.ifEmpty { "" })
                    put("periodLength", periodInfo.periodLength.ifEmpty { "" })
                })
            }

            // The whole body is serialized once here. Later changes to these JSONObject instances
            // could not affect the request.
            ApiController.requestWithJsonBody(context, ApiController.STEPPER_SUBMIT, jsonBody.toString(), callback)
        }

        // ==================== ApiHome ====================

        fun setPregnancyStartDate(
            context: Context,
            pregnancyStartDate: String,
            callback: ApiController.ServerCallback
        ) {
            // Keys in the request maps use snake_case, while the stepper JSON uses camelCase. Keep
            // each endpoint's existing style when adding fields.
            val parameters = HashMap<String, String>()
            parameters["pregnancy_start_date"] = pregnancyStartDate
            ApiController.request(context, ApiController.PREGNANCY_START_DATE, parameters, callback)
        }

        /**
         * gender is an Int here, unlike the String gender in updateProfile. It is sent as its
         * decimal text, for example 2 becomes "2".
         */
        fun addChild(
            context: Context,
            name: String,
            gender: Int,
            birthDate: String,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            parameters["name"] = name
            parameters["gender"] = gender.toString()
            parameters["birth_date"] = birthDate
            ApiController.request(context, ApiController.MOTHER_CHILDREN_ADD, parameters, callback)
        }

        fun getCareList(
            context: Context,
            callback: ApiController.ServerCallback
        ) {
            // An empty map is still passed, so ApiController.request always receives a non-null
            // parameter map even for endpoints without arguments.
            val parameters = HashMap<String, String>()
            ApiController.request(context, ApiController.PREGNANCY_CARE_LIST, parameters, callback)
        }

        /**
         * week and trimester are optional and independent. Passing only trimester = 2 sends the
         * single entry trimester=2, and passing neither sends an empty map to the filter endpoint.
         */
        fun filterCareList(
            context: Context,
            week: Int? = null,
            trimester: Int? = null,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            // let runs only for a non-null value, so a null argument adds no key at all rather
            // than the text "null".
            week?.let { parameters["week"] = it.toString() }
            trimester?.let { parameters["trimester"] = it.toString() }
            ApiController.request(context, ApiController.PREGNANCY_CARE_FILTER, parameters, callback)
        }

        fun getNoticesList(
            context: Context,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            ApiController.request(context, ApiController.PREGNANCY_NOTICES, parameters, callback)
        }

        /**
         * The query string is sent unchanged; no trimming or empty check happens here.
         */
        fun searchNotices(
            context: Context,
            searchQuery: String,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            parameters["search_query"] = searchQuery
            ApiController.request(context, ApiController.PREGNANCY_NOTICES_FILTER, parameters, callback)
        }

        fun getTodayNotice(
            context: Context,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            ApiController.request(context, ApiController.PREGNANCY_NOTICES_TODAY, parameters, callback)
        }

        fun getFetalGrowthList(
            context: Context,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            ApiController.request(context, ApiController.FETAL_GROWTH_LIST, parameters, callback)
        }

        /**
         * Unlike filterCareList, week is required, so this request always carries exactly one
         * entry.
         */
        fun filterFetalGrowth(
            context: Context,
            week: Int,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            parameters["week"] = week.toString()
            ApiController.request(context, ApiController.FETAL_GROWTH_FILTER, parameters, callback)
        }

        fun checkPremiumStatus(
            context: Context,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            ApiController.request(context, ApiController.CHECK_PREMIUM, parameters, callback)
        }

        fun getPackagesList(
            context: Context,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            ApiController.request(context, ApiController.PACKAGES_LIST, parameters, callback)
        }

        fun getUserPackages(
            context: Context,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            ApiController.request(context, ApiController.USER_PACKAGES, parameters, callback)
        }

        /**
         * The same HOME_FEEDS endpoint is reached by two transports, depending on whether a week
         * is given.
         */
        fun getMainFeed(
            context: Context,
            week: Int? = null,
            callback: ApiController.ServerCallback
        ) {
            if (week != null) {
                // وقتی هفته ارسال می‌شود، از JSON body استفاده کنیم
                val jsonBody = JSONObject().apply {
                    // week is stored as a JSON number, so week = 12 produces the body {"week":12}.
                    put("week", week)
                }
                ApiController.requestWithJsonBody(
                    context,
                    ApiController.HOME_FEEDS,
                    jsonBody.toString(),
                    callback
                )
            } else {
                // در غیر این صورت، از درخواست معمول با پارامترهای خالی استفاده کنیم
                val parameters = HashMap<String, String>()
                ApiController.request(context, ApiController.HOME_FEEDS, parameters, callback)
            }
        }

        // ==================== ApiCourses ====================

        fun getCoursesList(
            context: Context,
            search: String? = null,
            tagSlug: String? = null,
            callback: ApiController.ServerCallback
        ) {
            // search and tagSlug follow the same null-skipping pattern as filterCareList, and they
            // can be combined in one request.
            val parameters = HashMap<String, String>()
            search?.let { parameters["search"] = it }
            tagSlug?.let { parameters["tag_slug"] = it }
            ApiController.request(context, ApiController.COURSES_LIST, parameters, callback)
        }

        fun getUserCourseList(
            context: Context,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            // This always sends one fixed entry, so the map handed to ApiController.request is
            // never empty for this call.
            parameters["sample"] = "sample"
            ApiController.request(context, ApiController.USER_COURSES, parameters, callback)
        }

        fun getCourseSingle(
            context: Context,
            courseToken: String,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            parameters["course_token"] = courseToken
            ApiController.request(context, ApiController.COURSE_SINGLE, parameters, callback)
        }

        /**
         * likeCourse and dislikeCourse send the same course_slug key and differ only in the
         * endpoint constant.
         */
        fun likeCourse(
            context: Context,
            courseSlug: String,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            parameters["course_slug"] = courseSlug
            ApiController.request(context, ApiController.COURSE_SINGLE_LIKE, parameters, callback)
        }

        fun dislikeCourse(
            context: Context,
            courseSlug: String,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            parameters["course_slug"] = courseSlug
            ApiController.request(context, ApiController.COURSE_SINGLE_DISLIKE, parameters, callback)
        }

        fun getUserCourses(
            context: Context,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            ApiController.request(context, ApiController.COURSE_LIST_USER, parameters, callback)
        }

        fun searchCourses(
            context: Context,
            searchQuery: String,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            parameters["search_query"] = searchQuery
            ApiController.request(context, ApiController.COURSES_SEARCH, parameters, callback)
        }

        fun getTagsList(
            context: Context,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            ApiController.request(context, ApiController.TAGS_LIST, parameters, callback)
        }

        fun getCategoriesList(
            context: Context,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            ApiController.request(context, ApiController.CATEGORIES_LIST, parameters, callback)
        }

        // ==================== ApiProfile ====================

        fun getProfile(
            context: Context,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            ApiController.request(context, ApiController.GET_PROFILE, parameters, callback)
        }

        fun updateProfile(
            context: Context,
            fullName: String,
            displayName: String,
            gender: String,
            weight: String,
            height: String,
            age: String,
            callback: ApiController.ServerCallback
        ) {
            // All six fields are always sent, including empty strings, so the server receives the
            // full profile on every update.
            val parameters = HashMap<String, String>()
            parameters["full_name"] = fullName
            parameters["display_name"] = displayName
            parameters["gender"] = gender
            parameters["weight"] = weight
            parameters["height"] = height
            parameters["age"] = age
            ApiController.request(context, ApiController.UPDATE_PROFILE, parameters, callback)
        }

        fun registerFCMToken(
            context: Context,
            fcmToken: String,
            deviceId: String,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()
            parameters["fcm_token"] = fcmToken
            parameters["device_id"] = deviceId
            // The device type is fixed in code, so callers supply only the token and the device
            // id.
            parameters["device_type"] = "android"
            ApiController.request(context, ApiController.FCM_REGISTER, parameters, callback)
        }

        /**
         * Each of the four filters is added only when non-null. For example, gender = "f" with
         * category = 3 produces the map {gender=f, category=3}.
         */
        fun getBabyNamesList(
            context: Context,
            gender: String? = null,
            letter: String? = null,
            search: String? = null,
            category: Int? = null,
            callback: ApiController.ServerCallback
        ) {
            val parameters = HashMap<String, String>()

            gender?.let { parameters["gender"] = it }
            letter?.let { parameters["letter"] = it }
            search?.let { parameters["search"] = it }
            // category is the only numeric filter and is converted to its decimal text.
            category?.let { parameters["category"] = it.toString() }

            ApiController.request(context, ApiController.TOOLS_BABY_NAMES_LIST, parameters, callback)
        }
    }

    // ==================== Data Classes ====================

    data class PregnancyInfo(
        val babyName: String,
        val babyGender: String,
        val expectedDeliveryDate: String
    )

    /**
     * Used only by submitStepper. The property names become the keys of the "parentInfo" JSON
     * object.
     */
    data class ParentInfo(
        val childName: String,
        val childGender: String,
        val childBirthDate: String
    )

    /**
     * Used only by submitStepper. All three values are sent as strings inside the "periodInfo"
     * object.
     */
    data class PeriodInfo(
        val lmp: String,
        val cycleLength: String,
        val periodLength: String
    )
}
