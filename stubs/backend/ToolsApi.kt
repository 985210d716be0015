// The stand-in backend's endpoints for the content tools and doctors; state in memory, like Api's.
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

internal class ToolsApi(private val api: Api) {
    /** A consultation of one account with one doctor; messages (sender_type to content) oldest first. */
    private class Visit(val id: Int, val account: Api.Account, val doctor: JsonObject, val createdAt: Long) {
        val messages = mutableListOf<Pair<String, String>>()
    }

    /**
     * The content the maker's server holds: this module's tools.json and the games and toys of
     * games_toys.json, merged by top-level key (a missing file adds nothing).
     */
    private val data = JsonObject().also { merged ->
        listOf("/tools.json", "/games_toys.json").forEach { name ->
            ToolsApi::class.java.getResourceAsStream(name)?.reader(Charsets.UTF_8)?.use { reader ->
                JsonParser.parseReader(reader).asJsonObject.entrySet().forEach { (key, value) -> merged.add(key, value) }
            }
        }
    }
    private val visits = LinkedHashMap<Int, Visit>()
    private var lastVisitId = 0

    val routes: Map<String, Api.Route> = mapOf(
        "tools/toys/list" to list("toys"),
        "tools/games/list" to list("games"),
        "tools/allow-foods/list" to list("allow_foods"),
        "tools/baby-essentials/list" to list("baby_essentials"),
        "tools/pregnancy-tests/list" to list("pregnancy_tests"),
        "tools/pregnancy-cares/list" to list("pregnancy_cares"),
        "tools/vaccines/list" to list("vaccines"),
        "tools/pregnancy-tools/list" to list("pregnancy_tools"),
        "clinics/list" to Api.Route(true, ::clinics),
        "clinics/doctors/list" to Api.Route(true, ::clinicDoctors),
        "visits/open" to Api.Route(true, ::openVisit),
        "visits/single" to Api.Route(true, ::singleVisit),
        "visits/single/message/send" to Api.Route(true, ::sendMessage),
        "visits/archive/list" to Api.Route(true, ::archive),
    )

    // ---- content lists ----

    /** {} -> data.<key>: every entry of the data files' list in the one shape the tool models share. */
    private fun list(key: String) = Api.Route(true) { Reply.ok(key to data.list(key).map(::item)) }

    /**
     * {id, title, brief, content, group_name, files[Media + pivot], banner, video}. An entry names
     * its media by file name ("care-1.png"), with "group" for group_name; entries already in the
     * API's shape pass through unchanged.
     */
    private fun item(entry: JsonObject): Map<String, Any?> {
        val title = entry.text("title")
        return linkedMapOf(
            "id" to entry.int("id"),
            "title" to title,
            "brief" to entry.text("brief"),
            "content" to entry.text("content"),
            "group_name" to (entry.text("group_name") ?: entry.text("group")),
            "files" to entry.get("files")?.takeIf { it.isJsonArray }?.asJsonArray?.map { file ->
                if (file.isJsonObject && file.asJsonObject.has("url")) file
                else {
                    val name = if (file.isJsonObject) file.asJsonObject.text("file") else file.asString
                    val fileTitle = if (file.isJsonObject) file.asJsonObject.text("title") ?: title else title
                    api.fullMedia(name, fileTitle)?.plus("pivot" to mapOf("additional_data" to null))
                }
            }.orEmpty(),
            "banner" to media(entry.get("banner"), title),
            "video" to media(entry.get("video"), title),
        )
    }

    private fun media(value: JsonElement?, title: String?): Any? = when {
        value == null || value.isJsonNull -> null
        value.isJsonObject -> value
        else -> api.fullMedia(value.asString, title)
    }

    // ---- doctors (tools.json "clinics", each with its doctors) ----

    private fun clinicList(): List<JsonObject> = data.list("clinics")

    private fun clinicJson(clinic: JsonObject, withDoctors: Boolean): Map<String, Any?> {
        val title = clinic.text("title")
        val doctors = clinic.list("doctors")
        return linkedMapOf(
            "id" to clinic.int("id"),
            "title" to title,
            "description" to clinic.text("description"),
            "doctors_count" to doctors.size,
            "icon" to api.fullMedia(clinic.text("icon"), title),
        ).also { if (withDoctors) it["doctors"] = doctors.map(::doctorJson) }
    }

    /** Doctor (models/Doctor.kt); visits_count counts the consultations opened with the doctor here. */
    private fun doctorJson(doctor: JsonObject): Map<String, Any?> {
        val name = doctor.text("full_name")
        return linkedMapOf(
            "id" to doctor.int("id"),
            "visits_count" to visits.values.count { it.doctor.int("id") == doctor.int("id") },
            "full_name" to name,
            "slug" to doctor.text("slug"),
            "specialization" to doctor.text("specialization"),
            "brief" to doctor.text("brief"),
            "bio" to doctor.text("bio"),
            "about" to doctor.text("about"),
            "avatar" to api.fullMedia(doctor.text("avatar"), name),
        )
    }

    private fun doctor(id: Int?): JsonObject? =
        id?.let { wanted -> clinicList().flatMap { it.list("doctors") }.firstOrNull { it.int("id") == wanted } }

    private fun clinics(call: Api.Call): Reply = Reply.ok("clinics" to clinicList().map { clinicJson(it, false) })

    private fun clinicDoctors(call: Api.Call): Reply {
        val id = call.params.str("clinic_id").toIntOrNull()
        val clinic = clinicList().firstOrNull { it.int("id") == id } ?: return Reply.fail("CLINIC_NOT_FOUND")
        return Reply.ok("clinic" to clinicJson(clinic, true))
    }

    // ---- visits: per account, in memory ----

    /** The caller's own visit named by visit_id; another account's visit is as unknown as a missing one. */
    private fun visit(call: Api.Call): Visit? =
        visits[call.params.str("visit_id").toIntOrNull()]?.takeIf { it.account === call.account }

    /** Visit (models/Visit.kt); no doctor answers here, so every visit stays pending. */
    private fun visitJson(visit: Visit): Map<String, Any?> {
        val created = Instant.ofEpochMilli(visit.createdAt).atZone(ZoneId.systemDefault())
        return linkedMapOf(
            "id" to visit.id,
            "doctor" to doctorJson(visit.doctor),
            "status" to "pending",
            "solar_created" to Solar.format(created.toLocalDate()),
            "created_at" to created.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
        )
    }

    private fun messageJson(message: Pair<String, String>) =
        linkedMapOf("sender_type" to message.first, "content" to message.second)

    /** {doctor_id} -> data.visit: a new consultation with that doctor. */
    private fun openVisit(call: Api.Call): Reply {
        val doctor = doctor(call.params.str("doctor_id").toIntOrNull()) ?: return Reply.fail("DOCTOR_NOT_FOUND")
        val visit = Visit(++lastVisitId, call.account, doctor, api.now())
        visits[visit.id] = visit
        return Reply.ok("visit" to visitJson(visit))
    }

    /** {visit_id} -> data.visit, data.messages newest first (ChatActivity's reversed list keeps that order). */
    private fun singleVisit(call: Api.Call): Reply {
        val visit = visit(call) ?: return Reply.fail("VISIT_NOT_FOUND")
        return Reply.ok("visit" to visitJson(visit), "messages" to visit.messages.asReversed().map(::messageJson))
    }

    /** {visit_id, message_content} -> data.visit_message, the user's message as stored. */
    private fun sendMessage(call: Api.Call): Reply {
        val visit = visit(call) ?: return Reply.fail("VISIT_NOT_FOUND")
        val content = call.params.str("message_content")
        if (content.isEmpty()) return Reply.fail("MESSAGE_REQUIRED")
        val message = "user" to content
        visit.messages += message
        return Reply.ok("visit_message" to messageJson(message))
    }

    /** {} -> data.visits: the caller's consultations, newest first. */
    private fun archive(call: Api.Call): Reply =
        Reply.ok("visits" to visits.values.filter { it.account === call.account }.asReversed().map(::visitJson))
}
