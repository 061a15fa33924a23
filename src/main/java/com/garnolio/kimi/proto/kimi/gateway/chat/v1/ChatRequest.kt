/*
 * Holds a chat request as an immutable, serializable value. Its optional fields are stored
 * nullable and read through defaulting getters paired with has-flags, so an absent message,
 * options or project id can be told apart from a default one. Editing goes through newBuilder,
 * whose Builder copies every field and wraps the message, the options and each tool in their own
 * builders. Calling build converts them back into a new request.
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
public data class ChatRequest(
  @SerialName("chatId")
  public val chatId: String = "",
  @SerialName("kimiplusId")
  public val kimiplusId: String = "",
  @SerialName("scenario")
  public val scenario: Scenario = Scenario.forNumber(0),
  @SerialName("message")
  public val _message: ChatMessage? = null,
  @SerialName("options")
  public val _options: ChatRequestOptions? = null,
  @SerialName("projectId")
  public val _projectId: String? = null,
  @SerialName("tools")
  public val tools: List<Tool> = efficientListOf(),
) {
  public val scenarioValue: Int
    get() = this.scenario.number

  /**
   * When no message is set this returns a new empty ChatMessage rather than null; only hasMessage
   * shows whether one was actually supplied.
   */
  public val message: ChatMessage
    get() = this._message ?: ChatMessage()

  public val hasMessage: Boolean
    get() = this._message != null

  public val options: ChatRequestOptions
    get() = this._options ?: ChatRequestOptions()

  public val hasOptions: Boolean
    get() = this._options != null

  /**
   * An absent project id reads as "", the same as an explicit empty string, so only hasProjectId
   * separates the two cases.
   */
  public val projectId: String
    get() = this._projectId ?: ""

  public val hasProjectId: Boolean
    get() = this._projectId != null

  public val toolsList: List<Tool>
    get() = this.tools

  public val toolsCount: Int
    get() = this.tools.size

  public fun newBuilder(): Builder = Builder(this)

  public class Builder(
    request: ChatRequest = ChatRequest(),
  ) {
    public var chatId: String = request.chatId

    public var kimiplusId: String = request.kimiplusId

    public var scenario: Scenario = request.scenario

    public var _message: ChatMessage.Builder? = request._message?.let {
        ChatMessage.Builder(it)
    }

    public var _options: ChatRequestOptions.Builder? = request._options?.let {
        ChatRequestOptions.Builder(it)
    }

    public var _projectId: String? = request._projectId

    // Each tool gets its own builder so tools can be edited in place; build maps them back in the
    // same list order.
    public var tools: MutableList<Tool.Builder> = request.tools.map {
        Tool.Builder(it)
    }.toMutableList()

    // A null nested builder becomes a null field here, so an absent message or options stays
    // absent and its has-flag stays false.
    public fun build(): ChatRequest = ChatRequest(
      chatId = chatId,
      kimiplusId = kimiplusId,
      scenario = scenario,
      _message = _message?.build(),
      _options = _options?.build(),
      _projectId = _projectId,
      tools = tools.map {
          it.build()
      },
    )
  }
}
