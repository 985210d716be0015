/*
 * Models the envelope that each parsed server reply is read into: a success flag, an error string
 * and one Data object that merges the payload keys of all endpoints. Gson fills fields by their
 * @SerializedName keys and skips JSON keys that have no matching field. Each endpoint therefore
 * fills only its own subset, and every other field keeps its initial value, which is mostly null.
 * Callers must null-check the fields their endpoint supplies. PremiumStatus is the only other
 * nested type declared here, and it is reached through Data.premiumStatus.
 */
package ir.fenlaro.bardari.networks

import com.google.gson.annotations.SerializedName

import ir.fenlaro.bardari.models.AccessConfig
import ir.fenlaro.bardari.models.BabyEssential
import ir.fenlaro.bardari.models.BabyName
import ir.fenlaro.bardari.models.Care
import ir.fenlaro.bardari.models.Category
import ir.fenlaro.bardari.models.Child
import ir.fenlaro.bardari.models.Clinic
import ir.fenlaro.bardari.models.CommunityCategory
import ir.fenlaro.bardari.models.CommunityComment
import ir.fenlaro.bardari.models.CommunityFeed
import ir.fenlaro.bardari.models.CommunityPost
import ir.fenlaro.bardari.models.ConsultantMessage
import ir.fenlaro.bardari.models.CookingFilters
import ir.fenlaro.bardari.models.CookingPagination
import ir.fenlaro.bardari.models.CookingSelection
import ir.fenlaro.bardari.models.Course
import ir.fenlaro.bardari.models.CourseDetail
import ir.fenlaro.bardari.models.CourseDiscussion
import ir.fenlaro.bardari.models.DailyTip
import ir.fenlaro.bardari.models.Doctor
import ir.fenlaro.bardari.models.FeedBanner
import ir.fenlaro.bardari.models.FeedConfig
import ir.fenlaro.bardari.models.FetalGrowth
import ir.fenlaro.bardari.models.FetalGrowthInfo
import ir.fenlaro.bardari.models.Food
import ir.fenlaro.bardari.models.Game
import ir.fenlaro.bardari.models.MainFeedAction
import ir.fenlaro.bardari.models.MainFeedCare
import ir.fenlaro.bardari.models.ManagedCookingRecipe
import ir.fenlaro.bardari.models.Message
import ir.fenlaro.bardari.models.MonthCareItem
import ir.fenlaro.bardari.models.Notice
import ir.fenlaro.bardari.models.Nutrition
import ir.fenlaro.bardari.models.PeriodCycleData
import ir.fenlaro.bardari.models.PregnancyCare
import ir.fenlaro.bardari.models.PregnancyEmotion
import ir.fenlaro.bardari.models.PregnancyMessage
import ir.fenlaro.bardari.models.PregnancySymptom
import ir.fenlaro.bardari.models.PregnancyTest
import ir.fenlaro.bardari.models.PregnancyTool
import ir.fenlaro.bardari.models.PremiumPackage
import ir.fenlaro.bardari.models.Profile
import ir.fenlaro.bardari.models.Tag
import ir.fenlaro.bardari.models.Toy
import ir.fenlaro.bardari.models.Transaction
import ir.fenlaro.bardari.models.Vaccine
import ir.fenlaro.bardari.models.Visit

class ApiResponse {
    @SerializedName("data")
    var data: Data? = null
    /**
     * This is non-null with a false default, so a reply that omits "status" reads the same as an
     * explicit failure.
     */
    @SerializedName("status")
    var status: Boolean = false
    @SerializedName("error")
    var error: String? = null

    /**
     * Gson writes fields reflectively, so the val properties below are filled the same way as the
     * vars; val only stops app code from reassigning them after parsing, while var fields such as
     * token, otp and the payment fields can be overwritten. The Kotlin names mix snake case and
     * camel case, and only the annotation strings have to match the server keys.
     */
    class Data {
        @SerializedName("token")
        var token: String? = null
        @SerializedName("current_status")
        var current_status: String? = null
        /**
         * Day and week counts like this one are Int?, so null means the key was absent, not zero.
         */
        @SerializedName("remaining_days_childbirth")
        val remaining_days_childbirth: Int? = null
        @SerializedName("month_care_list")
        val monthCareList: List<MonthCareItem>? = null
        @SerializedName("week_start_date")
        val week_start_date: String? = null
        @SerializedName("week_end_date")
        val week_end_date: String? = null
        @SerializedName("week")
        val week: Int? = null
        @SerializedName("baby_names")
        val baby_names: List<BabyName>? = null
        @SerializedName("pregnancy_tests")
        val pregnancy_tests: List<PregnancyTest>? = null
        @SerializedName("pregnancy_cares")
        val pregnancy_cares: List<PregnancyCare>? = null
        @SerializedName("pregnancy_tools")
        val pregnancy_tools: List<PregnancyTool>? = null
        @SerializedName("baby_essentials")
        val baby_essentials: List<BabyEssential>? = null
        @SerializedName("allow_foods")
        val allow_foods: List<Food>? = null
        /**
         * Both "user" and "profile" decode to Profile, and which one is filled depends on the key
         * the endpoint sends.
         */
        @SerializedName("user")
        val user: Profile? = null
        /**
         * Inside data, the key "status" is an object parsed as PremiumStatus; it has nothing to do
         * with the top-level Boolean status of the same name.
         */
        @SerializedName("status")
        val premiumStatus: PremiumStatus? = null
        @SerializedName("socket_token")
        var socket_token: String? = null
        /**
         * The singular "course" key yields a CourseDetail, while "courses" yields a list of
         * Course.
         */
        @SerializedName("course")
        val courseDetail: CourseDetail? = null
        @SerializedName("toys")
        val toys: List<Toy>? = null
        @SerializedName("vaccines")
        val vaccines: List<Vaccine>? = null
        @SerializedName("clinics")
        val clinics: List<Clinic>? = null
        @SerializedName("clinic")
        val clinic: Clinic? = null
        @SerializedName("profile")
        val profile: Profile? = null
        @SerializedName("day")
        val day: Int? = null
        @SerializedName("packages")
        val packages: List<PremiumPackage>? = null
        @SerializedName("transactions")
        val transactions: List<Transaction>? = null
        @SerializedName("msisdn")
        var msisdn: String? = null
        @SerializedName("otp")
        var otp: String? = null
        @SerializedName("child_name")
        val childName: String? = null
        @SerializedName("children_count")
        val childrenCount: Int? = null
        @SerializedName("transaction_token")
        var transactionToken: String? = null
        @SerializedName("payment_url")
        var payment_url: String? = null
        @SerializedName("payment_state")
        var paymentState: String? = null
        @SerializedName("payment_paid")
        var paymentPaid: Boolean? = null
        @SerializedName("comment")
        val comment: CommunityComment? = null
        @SerializedName("display_name")
        val displayName: String? = null
        /**
         * liked and disliked default to false, so a missing key cannot be told apart from false,
         * unlike the nullable counts below.
         */
        @SerializedName("liked")
        val liked: Boolean = false
        @SerializedName("disliked")
        val disliked: Boolean = false
        @SerializedName("likes_count")
        val likes_count: Int? = null
        @SerializedName("dislikes_count")
        val dislikes_count: Int? = null
        @SerializedName("feed_sections_order")
        val feedSectionsOrder: List<String>? = null
        @SerializedName("baby_name")
        val babyName: String? = null
        @SerializedName("feed_banners")
        val feedBanners: List<FeedBanner>? = null
        @SerializedName("daily_tip")
        val dailyTip: DailyTip? = null
        @SerializedName("tags")
        val tags: List<Tag>? = null
        @SerializedName("community_feeds")
        val communityFeeds: CommunityFeed? = null
        @SerializedName("post")
        val post: CommunityPost? = null
        @SerializedName("posts")
        val posts: List<CommunityPost>? = null
        @SerializedName("community_categories")
        val communityCategories: List<CommunityCategory>? = null
        /**
         * Similar keys give different types: "care" yields MainFeedCare items and "care_list"
         * yields Care items.
         */
        @SerializedName("care")
        val care: List<MainFeedCare>? = null
        @SerializedName("child")
        val child: Child? = null
        @SerializedName("actions")
        val actions: MainFeedAction? = null
        @SerializedName("symptom")
        val symptom: PregnancySymptom? = null
        /**
         * The singular "message" key is read as PregnancyMessage, whereas "messages" and
         * "visit_message" use Message.
         */
        @SerializedName("message")
        val message: PregnancyMessage? = null
        @SerializedName("emotions")
        val emotions: List<PregnancyEmotion>? = null
        @SerializedName("fetal_growth")
        val fetalGrowth: FetalGrowthInfo? = null
        /**
         * cookingVersion is nullable, so a reply without it can be told apart from version 0.
         */
        @SerializedName("cooking_version")
        val cookingVersion: Int? = null
        @SerializedName("cooking_filters")
        val cookingFilters: CookingFilters? = null
        @SerializedName("cooking_recipes")
        val cookingRecipes: List<ManagedCookingRecipe>? = null
        @SerializedName("cooking_recipe")
        val cookingRecipe: ManagedCookingRecipe? = null
        /**
         * The generic keys "selection" and "pagination" are always parsed as cooking types, so any
         * endpoint that sends them under these names must match the CookingSelection and
         * CookingPagination shapes.
         */
        @SerializedName("selection")
        val cookingSelection: CookingSelection? = null
        @SerializedName("pagination")
        val cookingPagination: CookingPagination? = null
        @SerializedName("period_cycle")
        val periodCycle: PeriodCycleData? = null
        @SerializedName("nutrition")
        val nutrition: List<Nutrition>? = null
        @SerializedName("fetal_growth_list")
        val fetalGrowthList: List<FetalGrowth>? = null
        @SerializedName("care_list")
        val careList: List<Care>? = null
        @SerializedName("doctors")
        val doctors: List<Doctor>? = null
        @SerializedName("consultant_message")
        val consultantMessage: ConsultantMessage? = null
        @SerializedName("bazaar_iap_token")
        val bazaar_iap_token: String? = null
        @SerializedName("notices")
        val notices: List<Notice>? = null
        @SerializedName("notice")
        val notice: Notice? = null
        @SerializedName("access_config")
        val accessConfig: AccessConfig? = null
        @SerializedName("visits")
        val visits: List<Visit>? = null
        @SerializedName("visit")
        val visit: Visit? = null
        @SerializedName("games")
        val games: List<Game>? = null
        @SerializedName("courses")
        val courses: List<Course>? = null
        @SerializedName("messages")
        val messages: List<Message>? = null
        @SerializedName("categories")
        val categories: List<Category>? = null
        @SerializedName("feed_config")
        val feedConfig: FeedConfig? = null
        @SerializedName("course_comments")
        val courseDiscussion: List<CourseDiscussion>? = null
        @SerializedName("visit_message")
        val visit_message: Message? = null
        /**
         * Companion banners reuse the FeedBanner shape that feed_banners uses.
         */
        @SerializedName("companion_banners")
        val companionBanners: List<FeedBanner>? = null
    }

    /**
     * This data class has no no-arg constructor, so Gson builds it without running its
     * constructor. Kotlin's null checks are skipped, and an absent id, isVip or diffDays stays at
     * 0 or false instead of failing.
     */
    data class PremiumStatus(
        @SerializedName("id")
        val id: Int,
        @SerializedName("premium_expire_date")
        val premiumExpireDate: String?,
        @SerializedName("is_vip")
        val isVip: Boolean,
        @SerializedName("solar_premium_expire_date")
        val solarPremiumExpireDate: String?,
        @SerializedName("diff_days")
        val diffDays: Int
    )
}
