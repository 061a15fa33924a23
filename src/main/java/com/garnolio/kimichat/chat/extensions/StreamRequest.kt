/*
 * Bundles what a streamed chat request carries: a SendAction saying which kind of send it is, and
 * a SendContext of shared settings. The message field is mutable and starts as null, so it can be
 * set after the request is built.
 */
package com.garnolio.kimichat.chat.extensions

import com.garnolio.kimi.proto.kimi.chat.v1.ChatMessage
import com.garnolio.kimi.proto.kimi.chat.v1.Scenario
import com.garnolio.kimi.proto.kimi.gateway.chat.v1.Tool
import com.garnolio.kimichat.chat.model.MessageItem
import com.garnolio.kimichat.chat.viewmodel.state.ChatTaskStateSnapshot
import com.garnolio.kimichat.chat.welcome.model.HomeCaseItem
import com.garnolio.kimichat.community.data.CommunityChat

/**
 * 流请求上下文
 */
data class StreamRequest(
    val action: SendAction,
    val context: SendContext,
    var message: MessageItem? = null
) {
    /**
     * Each subtype passes a fixed name to the base, so the action kind can be read as a string
     * without a type check.
     */
    sealed class SendAction(val name: String) {
        /**
         * Only Send carries a new ChatMessage and a task-state snapshot; the other actions point
         * at an existing MessageItem or a case.
         */
        data class Send(
            val message: ChatMessage,
            val taskSnapshot: ChatTaskStateSnapshot,
        ): SendAction("send")

        data class Retry(val message: MessageItem): SendAction("retry")

        data class Regenerate(val message: MessageItem): SendAction("regenerate")

        /**
         * Edit pairs the existing message with its replacement text.
         */
        data class Edit(
            val message: MessageItem,
            val newContent: String
        ): SendAction("edit")

        data class ContinueChat(val message: MessageItem): SendAction("continue_chat")

        data class Case(val case: HomeCaseItem): SendAction("case")

    }

    data class SendContext(
        val scenario: Scenario,
        val tools: List<Tool>,
        val communityChat: CommunityChat?,
        val voiceConfig: VoiceConfig,
        val useThinking: Boolean,
    )

    /**
     * Both ids default to empty strings, so VoiceConfig() can be built with no voice settings.
     */
    data class VoiceConfig(
        val voiceRecordId: String = "",
        val ttsVoiceId: String = ""
    )




}
