/*
 * Builds a single analytics event, adds its parameters and sends it only after the user has agreed
 * to privacy terms. Callers create a Tracker with an event name, chain with or withMap calls that
 * fill params, then call track(). track() offers the event to AndroidTechTracker first and reports
 * it directly only when that tracker does not consume it.
 */
package com.garnolio.kimichat.track

import com.garnolio.kimichat.account.PrivacyManager
import com.garnolio.kimichat.common.AppEnv
import com.garnolio.kimichat.common.json.KimiJsonObject
import com.garnolio.kimichat.common.network.Env
import com.garnolio.kimichat.common.service.appService

@Suppress("MemberVisibilityCanBePrivate")
class Tracker(val event: String) {

    private val params = KimiJsonObject()

    /**
     * If putAny throws, the stack trace is printed, the pair is skipped and the chain goes on.
     */
    fun with(key: String, value: Any) = this.apply {
        try {
            params.putAny(key, value)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Each entry goes through with, so one bad value drops only that pair.
     */
    fun withMap(map: Map<String, Any>) = this.apply {
        try {
            map.forEach { (key, value) ->
                with(key, value)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    object CommonParams {
        const val ENTER_FROM = "enter_from"
        const val ENTER_METHOD = "enter_method"
        const val USER_ROLE = "user_role"
        const val CONVERSATION_ID = "msh_conversation_id"
        const val MESSAGE_ID = "msh_message_id"
        const val MESSAGE_TYPE = "msh_message_type"
        const val GROUP_ID = "msh_message_group_id"

        const val VOICE_RECORD_ID = "voice_record_id"
        const val SPEECH_RATE = "speech_rate"
        const val VOICE_ID = "voice_id"
        const val KIMIPLUS_ID = "msh_bot_id"
        const val KIMIPLUS_NAME = "msh_bot_name"
        const val KIMIPLUS_TAG_ID = "msh_bot_tag_id"
        const val KIMIPLUS_TAG_NAME = "msh_bot_tag_name"
        const val SCENARIO = "req_scenario"
        const val ARTIFACT_TYPE = "msh_artifact_type"
        const val KEY_AF_ID = "af_id"
    }

    fun track() {
        // Before consent nothing is sent or queued, and the collected params are not used.
        if (PrivacyManager.isPrivacyAgreed().not()) {
            return
        }
        // Added before the hand-off, so in non-production environments batched entries carry
        // cur_env too.
        if (AppEnv.env() != Env.Prod) {
            with("cur_env", AppEnv.env().name)
        }
        // A true result means the event is already queued for batch upload, so the direct report
        // is skipped.
        if (!AndroidTechTracker.track(event, params)) {
            appService.platformOnEventV3Wrapper(event, params)
        }
    }
}
