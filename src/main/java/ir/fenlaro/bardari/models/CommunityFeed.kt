package ir.fenlaro.bardari.models

import com.google.gson.annotations.SerializedName

/**
 * مدل پایه فید انجمن — شامل صفحه‌بندی و داده‌های مکمل
 */
class CommunityFeed(
    @SerializedName("has_more") val hasMore: Boolean = false,
    @SerializedName("page") val page: Int = 1,
    @SerializedName("categories") val categories: List<CommunityCategory>? = null,
    @SerializedName("latest_posts") val latestPosts: List<CommunityPost>? = null,
    @SerializedName("top_authors") val topAuthors: List<CommunityAuthor>? = null
)
