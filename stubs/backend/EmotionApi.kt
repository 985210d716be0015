// The stand-in backend's endpoints for the pregnancy emotions; state in memory, like Api's.
package backend

import java.time.LocalDate

internal class EmotionApi(private val api: Api) {
    private class Emotion(val id: Int, val account: Api.Account, val week: Int?, val text: String, val date: LocalDate)

    private val emotions = mutableListOf<Emotion>()
    private var lastId = 0

    val routes: Map<String, Api.Route> = mapOf(
        "pregnancy/emotion/list" to Api.Route(true, ::list),
        "pregnancy/emotion/add" to Api.Route(true, ::add),
    )

    /** Every mother's emotions, newest first: the screen shows them as the others' experiences. */
    private fun list(call: Api.Call): Reply = Reply.ok("emotions" to emotions.asReversed().map(::json))

    /** {emotion}: blank text is refused; the week is the writer's pregnancy week on the day she writes. */
    private fun add(call: Api.Call): Reply {
        val text = call.params.str("emotion")
        if (text.isEmpty()) return Reply.fail("EMOTION_REQUIRED")
        val account = call.account
        val emotion = Emotion(++lastId, account, api.pregnancyPosition(account.dueDate)?.first, text, api.today())
        emotions += emotion
        return Reply.ok("emotion" to json(emotion))
    }

    /** PregnancyEmotion (models/PregnancyEmotion.kt). */
    private fun json(emotion: Emotion) = linkedMapOf(
        "id" to emotion.id,
        "week" to emotion.week,
        "user_id" to emotion.account.id,
        "emotion" to emotion.text,
        "solar_created" to Solar.format(emotion.date),
        "user" to linkedMapOf("id" to emotion.account.id, "display_name" to emotion.account.displayName),
    )
}
