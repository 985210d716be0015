// The stand-in backend's endpoints for the profile pages; state in memory, like Api's.
package backend

internal class ProfileApi(private val api: Api) {
    val routes: Map<String, Api.Route> = mapOf(
        "profile/update" to Api.Route(true, ::update),
        // The profile's stage pages send the stepper's body (with whole-number cycle lengths and
        // parentInfo.childId) and read data.user.stage.child_id, as the stepper answers.
        "profile/stage" to Api.Route(true, api::stepperSubmit),
        "profile/avatar/update" to Api.Route(true, ::avatar),
    )

    /**
     * JSON {full_name, display_name, gender, age, height, weight} from the edit page or
     * {display_name} alone from the privacy page: each key sent is stored (null or "" clears it),
     * a key left out keeps its value; nothing is stored when one is invalid. Answers data.profile.
     */
    private fun update(call: Api.Call): Reply {
        val params = call.params
        val sent = params.copy().keySet()
        val fullName = params.str("full_name")
        if ("full_name" in sent && fullName.isEmpty()) return Reply.fail("FULL_NAME_REQUIRED")
        if ("gender" in sent && params.str("gender") !in GENDERS) return Reply.fail("INVALID_GENDER")
        val numbers = LIMITS.filterKeys { it in sent }.mapValues { (key, max) ->
            val text = params.str(key)
            if (text.isEmpty()) null
            else text.toDoubleOrNull()?.takeIf { it in 0.0..max && (key != "age" || it % 1 == 0.0) }
                ?: return Reply.fail("INVALID_${key.uppercase()}")
        }
        val account = call.account
        if ("full_name" in sent) {
            // Kept as first and last name, split at the first space, as profile() joins them.
            val parts = fullName.split(Regex("\\s+"), limit = 2)
            account.firstName = parts[0]
            account.lastName = parts.getOrNull(1)
        }
        if ("display_name" in sent) account.displayName = params.str("display_name").ifEmpty { null }
        if ("gender" in sent) account.gender = GENDERS[params.str("gender")]
        if ("age" in numbers) account.age = numbers["age"]?.toInt()
        if ("height" in numbers) account.height = numbers["height"]
        if ("weight" in numbers) account.weight = numbers["weight"]
        return Reply.ok("profile" to api.profile(account))
    }

    /**
     * Multipart file `avatar` (a JPEG or PNG): kept in Api.files and served back as the profile's
     * avatar URL; the account's previous upload is dropped. Answers data.profile.
     */
    private fun avatar(call: Api.Call): Reply {
        val upload = call.params.files["avatar"] ?: return Reply.fail("AVATAR_REQUIRED")
        val bytes = upload.bytes
        val type = when {
            bytes.size > MAX_AVATAR_BYTES -> return Reply.fail("AVATAR_TOO_LARGE")
            bytes.startsWith(JPEG) -> "jpg" to "image/jpeg"
            bytes.startsWith(PNG) -> "png" to "image/png"
            else -> return Reply.fail("INVALID_IMAGE")
        }
        val account = call.account
        val name = "avatar-${account.id}-${api.newToken().take(12)}.${type.first}"
        api.files[name] = Params.Upload(name, type.second, bytes)
        account.avatar?.substringAfterLast('/')?.let(api.files::remove)
        account.avatar = "https://${Backend.API_HOST}/media/$name"
        return Reply.ok("profile" to api.profile(account))
    }

    private fun ByteArray.startsWith(prefix: ByteArray) = size >= prefix.size && prefix.indices.all { this[it] == prefix[it] }

    private companion object {
        /** The edit page's gender choices: "0" woman, "1" man, "-1" (or nothing) unspecified. */
        val GENDERS = mapOf("0" to 0, "1" to 1, "-1" to null, "" to null)
        /** The edit page's bounds: a whole age up to 150, height up to 300 cm, weight up to 1000 kg. */
        val LIMITS = linkedMapOf("age" to 150.0, "height" to 300.0, "weight" to 1000.0)
        const val MAX_AVATAR_BYTES = 5 * 1024 * 1024
        val JPEG = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte())
        val PNG = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte())
    }
}
