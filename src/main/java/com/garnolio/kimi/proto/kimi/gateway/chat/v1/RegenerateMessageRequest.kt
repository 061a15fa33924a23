/*
 * Holds a request identifying a chat and message to regenerate, with an optional message,
 * scenario, options and a list of tools. Optional nested fields are stored nullable so that unset
 * can be told apart from default: public getters substitute defaults, and the has flags report
 * presence. To change a request, call newBuilder, edit the mutable Builder, then call build to get
 * a new immutable request.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.ChatMessage
import com.garnolio.kimi.proto.kimi.chat.v1.Scenario
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class RegenerateMessageRequest(
    @SerialName("chatId") val chatId: String = "",
    @SerialName("messageId") val messageId: String = "",
    @SerialName("kimiplusId") val kimiplusId: String = "",
    @SerialName("message") val _message: ChatMessage? = null,
    @SerialName("scenario") val _scenario: Scenario? = null,
    @SerialName("options") val _options: ChatRequestOptions? = null,
    @SerialName("tools") val tools: List<Tool> = efficientListOf(),
) {
    // Unset optional fields read as their default values.
    val message: ChatMessage get() = _message ?: ChatMessage()

    val hasMessage: Boolean get() = _message != null

    val scenario: Scenario get() = _scenario ?: Scenario.forNumber(0)

    val hasScenario: Boolean get() = _scenario != null

    /**
     * Reads from the defaulted scenario, so when unset it gives the fallback's number; only
     * hasScenario shows whether a scenario was set.
     */
    val scenarioValue: Int get() = scenario.number

    val options: ChatRequestOptions get() = _options ?: ChatRequestOptions()

    val hasOptions: Boolean get() = _options != null

    val toolsList: List<Tool> get() = tools

    val toolsCount: Int get() = tools.size

    fun newBuilder() = Builder(this)

    class Builder(src: RegenerateMessageRequest = RegenerateMessageRequest()) {
        var chatId: String = src.chatId
        var messageId: String = src.messageId
        var kimiplusId: String = src.kimiplusId
        // A builder is made only for a present message, so an unset message builds back to null
        // and hasMessage stays false.
        var _message: ChatMessage.Builder? = src._message?.run { ChatMessage.Builder(this) }
        var _scenario: Scenario? = src._scenario
        var _options: ChatRequestOptions.Builder? = src._options?.run { ChatRequestOptions.Builder(this) }
        // Each tool gets its own builder, and build rebuilds every one in the same order.
        var tools: MutableList<Tool.Builder> = src.tools.map { Tool.Builder(it) }.toMutableList()

        fun build() = RegenerateMessageRequest(
            chatId = chatId,
            messageId = messageId,
            kimiplusId = kimiplusId,
            _message = _message?.build(),
            _scenario = _scenario,
            _options = _options?.build(),
            tools = tools.map { it.build() },
        )
    }
}
