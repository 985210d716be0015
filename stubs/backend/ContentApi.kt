// The stand-in backend's endpoints for baby names, cooking and the sleep stories feed; state in memory, like Api's.
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.Normalizer

internal class ContentApi(private val api: Api) {
    val routes: Map<String, Api.Route> = mapOf(
        "tools/baby-names/list" to Api.Route(true, ::babyNames),
        "tools/cooking/filters" to Api.Route(true, ::cookingFilters),
        "tools/cooking/list" to Api.Route(true, ::cookingList),
        "tools/cooking/single" to Api.Route(true, ::cookingSingle),
    )

    /** Names, cooking and stories, from stubs/backend/content.json on the class path. */
    private val content: JsonObject = load()

    // ---- baby names ----

    /**
     * {gender?, letter?, search?, category?}: gender boy/male or girl/female (a "both" name suits
     * either), the name's first letter, a part of the name, and a category id or slug. Letters and
     * searches compare spellings without diacritics, Arabic kaf/yeh as Persian ones.
     */
    private fun babyNames(call: Api.Call): Reply {
        val params = call.params
        val names = content.objAt("baby_names") ?: JsonObject()
        val categories = names.list("categories")
        val gender = when (params.str("gender").lowercase()) {
            "" -> null
            "boy", "male" -> "boy"
            "girl", "female" -> "girl"
            "both", "unisex" -> "both"
            else -> return Reply.fail("INVALID_GENDER")
        }
        val letter = fold(params.str("letter")).takeIf { it.isNotEmpty() }
        val search = fold(params.str("search"))
        val category = params.str("category").takeIf { it.isNotEmpty() }?.let { wanted ->
            categories.firstOrNull { it.int("id")?.toString() == wanted || it.text("slug") == wanted }
                ?: return Reply.ok("baby_names" to emptyList<Any>())
        }
        val found = names.list("names").filter { name ->
            val text = fold(name.text("name").orEmpty())
            val own = name.text("gender")
            (gender == null || own == gender || own == "both" || gender == "both") &&
                (letter == null || text.startsWith(letter)) &&
                (search.isEmpty() || text.contains(search)) &&
                (category == null || name.int("category_id") == category.int("id"))
        }
        return Reply.ok("baby_names" to found.map { name ->
            val group = categories.firstOrNull { it.int("id") == name.int("category_id") }
            linkedMapOf(
                "id" to name.int("id"),
                "name" to name.text("name"),
                "gender" to name.text("gender"),
                "category_id" to name.int("category_id"),
                "category" to group?.let { linkedMapOf("id" to it.int("id"), "name" to it.text("name"), "slug" to it.text("slug")) },
            )
        })
    }

    /** Lower case, Persian kaf and yeh, no diacritics or joiners (آ reads as ا). */
    private fun fold(value: String): String =
        Normalizer.normalize(value.trim().replace('\u0643', '\u06a9').replace('\u064a', '\u06cc').replace('\u0649', '\u06cc'), Normalizer.Form.NFKD)
            .filterNot { Character.getType(it) == Character.NON_SPACING_MARK.toInt() || it in "\u200c\u200d\u0640" }
            .lowercase()

    // ---- cooking ----

    private val cooking: JsonObject get() = content.objAt("cooking") ?: JsonObject()

    private fun option(item: JsonObject) = linkedMapOf(
        "id" to item.int("id"),
        "code" to item.text("code"),
        "label" to item.text("label"),
        "order" to item.int("order"),
        "is_active" to (item.flag("is_active") ?: true),
    )

    private fun filters(): Map<String, Any?> = linkedMapOf(
        "targets" to cooking.list("targets").sortedBy { it.int("order") ?: 0 }.map(::option),
        "meals" to cooking.list("meals").sortedBy { it.int("order") ?: 0 }.map(::option),
        "default_target_code" to cooking.text("default_target_code"),
        "default_meal_code" to cooking.text("default_meal_code"),
    )

    private fun cookingFilters(call: Api.Call): Reply = Reply.ok("cooking_filters" to filters())

    private fun active(key: String, code: String): JsonObject? =
        cooking.list(key).firstOrNull { it.text("code") == code && it.flag("is_active") != false }

    /**
     * {meal_code, page, per_page, target_code?}: the recipes of the target (all targets without
     * one) and the meal ("ALL" for every meal), in pages. A target or meal that is unknown or no
     * longer active is dropped (all targets, all meals) and selection.was_reset says so.
     */
    private fun cookingList(call: Api.Call): Reply {
        val params = call.params
        var reset = false
        val target = params.str("target_code").takeIf { it.isNotEmpty() }?.let { code ->
            active("targets", code)?.let { code } ?: run { reset = true; null }
        }
        val meal = params.str("meal_code").ifEmpty { ALL }.let { code ->
            if (code == ALL || active("meals", code) != null) code else { reset = true; ALL }
        }
        val page = params.str("page").ifEmpty { "1" }.toIntOrNull()?.takeIf { it >= 1 } ?: return Reply.fail("INVALID_PAGE")
        val perPage = params.str("per_page").ifEmpty { "$PER_PAGE" }.toIntOrNull()?.takeIf { it >= 1 }?.coerceAtMost(MAX_PER_PAGE)
            ?: return Reply.fail("INVALID_PAGE")
        val found = cooking.list("recipes").filter { recipe ->
            (target == null || recipe.text("target_code") == target) && (meal == ALL || recipe.text("meal_code") == meal)
        }
        val items = found.drop((page - 1).toLong().times(perPage).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()).take(perPage)
        val more = page.toLong() * perPage < found.size
        return Reply.ok(
            "cooking_filters" to filters(),
            "cooking_recipes" to items.map { recipe(it, full = false) },
            "selection" to linkedMapOf("target_code" to target, "meal_code" to meal, "was_reset" to reset),
            "pagination" to linkedMapOf(
                "page" to page,
                "per_page" to perPage,
                "total" to found.size,
                "has_more" to more,
                "next_page" to if (more) page + 1 else null,
            ),
        )
    }

    /**
     * {recipe_id}: the whole recipe. A premium one needs a subscription (the profile's is_vip),
     * which no account of the stand-in has: it sells none.
     */
    private fun cookingSingle(call: Api.Call): Reply {
        val id = call.params.str("recipe_id").toLongOrNull()
        val recipe = cooking.list("recipes").firstOrNull { id != null && it.text("id")?.toLongOrNull() == id }
            ?: return Reply.fail("RECIPE_NOT_FOUND")
        if (recipe.flag("premium") == true && api.profile(call.account)["is_vip"] != true) return Reply.fail("NO_SUBSCRIPTION")
        return Reply.ok("cooking_recipe" to recipe(recipe, full = true))
    }

    /** ManagedCookingRecipe; the list leaves out the preparation text, ingredients and steps. */
    private fun recipe(item: JsonObject, full: Boolean): Map<String, Any?> {
        val target = cooking.list("targets").firstOrNull { it.text("code") == item.text("target_code") }
        val meal = cooking.list("meals").firstOrNull { it.text("code") == item.text("meal_code") }
        val answer = linkedMapOf<String, Any?>(
            "id" to item.text("id")?.toLongOrNull(),
            "default_key" to item.text("default_key"),
            "title" to item.text("title"),
            "summary" to item.text("summary"),
            "list_subtitle" to item.text("list_subtitle"),
            "image" to item.text("image")?.let { mapOf("url" to api.media(it, item.text("title"))?.get("url")) },
            "default_asset" to item.text("default_asset"),
            "target_code" to item.text("target_code"),
            "target_label" to target?.text("label"),
            "meal_code" to item.text("meal_code"),
            "meal_label" to meal?.text("label"),
        )
        if (full) {
            answer["before_cooking"] = item.text("before_cooking")
            answer["steps_title"] = item.text("steps_title")
            answer["source_label"] = item.text("source_label")
            answer["source_url"] = item.text("source_url")
            answer["ingredients"] = item.list("ingredients").map { linkedMapOf("name" to it.text("name"), "amount" to it.text("amount")) }
            answer["steps"] = item.list("steps").map { linkedMapOf("title" to it.text("title"), "description" to it.text("description")) }
        }
        return answer
    }

    private companion object {
        const val ALL = "ALL"
        const val PER_PAGE = 20
        const val MAX_PER_PAGE = 50

        fun load(): JsonObject {
            val stream = ContentApi::class.java.getResourceAsStream("/content.json")
                ?: error("content.json (stubs/backend/content.json) is not on the class path")
            return stream.reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
        }
    }
}
