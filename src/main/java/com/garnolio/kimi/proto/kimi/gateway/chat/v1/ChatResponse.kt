/*
 * Holds one chat gateway response as a serializable, Compose-stable data class. It carries an
 * operator, an optional mask, an event offset and a set of nullable event payloads. Each payload
 * is exposed two ways: a getter that falls back to a default-constructed instance, and a has flag
 * that reports whether it is really present. eventCase reports which payload is set, and Builder
 * turns a response into mutable nested builders whose build() gives back a new immutable response.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.Block
import com.garnolio.kimi.proto.kimi.chat.v1.Chat
import com.garnolio.kimi.proto.kimi.chat.v1.ChatMessage
import com.garnolio.kimi.proto.kimi.chatty.v1.Interaction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each underscore-prefixed property is serialized under its name without the underscore, so the
 * public getters below can use the plain names while null still records absence.
 */
@Serializable
@Stable
data class ChatResponse(
  val op: Operator = Operator.forNumber(0),
  @SerialName("mask")
  val _mask: String? = null,
  val eventOffset: Int = 0,
  @SerialName("chat")
  val _chat: Chat? = null,
  @SerialName("message")
  val _message: ChatMessage? = null,
  @SerialName("block")
  val _block: Block? = null,
  @SerialName("ref")
  val _ref: Ref? = null,
  @SerialName("usage")
  val _usage: Usage? = null,
  @SerialName("notification")
  val _notification: Notification? = null,
  @SerialName("done")
  val _done: Done? = null,
  @SerialName("heartbeat")
  val _heartbeat: Heartbeat? = null,
  @SerialName("tts")
  val _tts: MessageSpeechResponse? = null,
  @SerialName("interaction")
  val _interaction: Interaction? = null,
  @SerialName("interactionAck")
  val _interactionAck: InteractionAck? = null,
) {
  fun newBuilder() = Builder(this)
  val opValue: Int
    get() = op.number
  /**
   * Gives an empty string when no mask was sent, so use hasMask to tell an absent mask from an
   * empty one.
   */
  val mask: String
    get() = _mask ?: ""
  val hasMask: Boolean
    get() = _mask != null
  /**
   * Each read of an absent payload calls the default constructor again, so check hasChat rather
   * than comparing against a default value; the same holds for every payload getter below.
   */
  val chat: Chat
    get() = _chat ?: Chat()
  val hasChat: Boolean
    get() = _chat != null
  val message: ChatMessage
    get() = _message ?: ChatMessage()
  val hasMessage: Boolean
    get() = _message != null
  val block: Block
    get() = _block ?: Block()
  val hasBlock: Boolean
    get() = _block != null
  val ref: Ref
    get() = _ref ?: Ref()
  val hasRef: Boolean
    get() = _ref != null
  val usage: Usage
    get() = _usage ?: Usage()
  val hasUsage: Boolean
    get() = _usage != null
  val notification: Notification
    get() = _notification ?: Notification()
  val hasNotification: Boolean
    get() = _notification != null
  val done: Done
    get() = _done ?: Done()
  val hasDone: Boolean
    get() = _done != null
  val heartbeat: Heartbeat
    get() = _heartbeat ?: Heartbeat()
  val hasHeartbeat: Boolean
    get() = _heartbeat != null
  val tts: MessageSpeechResponse
    get() = _tts ?: MessageSpeechResponse()
  val hasTts: Boolean
    get() = _tts != null
  val interaction: Interaction
    get() = _interaction ?: Interaction()
  val hasInteraction: Boolean
    get() = _interaction != null
  val interactionAck: InteractionAck
    get() = _interactionAck ?: InteractionAck()
  val hasInteractionAck: Boolean
    get() = _interactionAck != null
  /**
   * Returns the case of the first non-null payload in this fixed order, not an error, when several
   * are set; for example, with both _message and _done present the result is MESSAGE.
   */
  val eventCase: EventCase
    get() = when {
    _chat != null -> EventCase.CHAT
    _message != null -> EventCase.MESSAGE
    _block != null -> EventCase.BLOCK
    _ref != null -> EventCase.REF
    _usage != null -> EventCase.USAGE
    _notification != null -> EventCase.NOTIFICATION
    _done != null -> EventCase.DONE
    _heartbeat != null -> EventCase.HEARTBEAT
    _tts != null -> EventCase.TTS
    _interaction != null -> EventCase.INTERACTION
    _interactionAck != null -> EventCase.INTERACTION_ACK
      else -> EventCase.EVENT_NOT_SET
    }
  @Serializable
  public enum class EventCase(public val number: Int) {
    /**
     * Numbers 1, 2 and 11 have no case here.
     */
    EVENT_NOT_SET(0), CHAT(3), MESSAGE(4), BLOCK(5), REF(6), USAGE(7), NOTIFICATION(8), DONE(9), HEARTBEAT(10), TTS(12), INTERACTION(13), INTERACTION_ACK(14),;

    public companion object {
      /**
       * Any number without a case, such as 1, 11 or -5, maps to EVENT_NOT_SET instead of throwing,
       * so an unknown number cannot be told apart from 0 after mapping.
       */
      public fun forNumber(number: Int): EventCase =
          when (number) {
            0 -> EVENT_NOT_SET
            3 -> CHAT
            4 -> MESSAGE
            5 -> BLOCK
            6 -> REF
            7 -> USAGE
            8 -> NOTIFICATION
            9 -> DONE
            10 -> HEARTBEAT
            12 -> TTS
            13 -> INTERACTION
            14 -> INTERACTION_ACK
            else -> EVENT_NOT_SET
          }
    }
  }
  /**
   * With no argument it starts from an empty response; each present payload becomes its own
   * builder so it can be edited in place, and absent ones stay null.
   */
  public class Builder(response: ChatResponse = ChatResponse()) {
    var op: Operator = response.op
    var _mask: String? = response._mask
    var eventOffset: Int = response.eventOffset
    var _chat: Chat.Builder? = response._chat?.let{ Chat.Builder(it) }
    var _message: ChatMessage.Builder? = response._message?.let{ ChatMessage.Builder(it) }
    var _block: Block.Builder? = response._block?.let{ Block.Builder(it) }
    var _ref: Ref.Builder? = response._ref?.let{ Ref.Builder(it) }
    var _usage: Usage.Builder? = response._usage?.let{ Usage.Builder(it) }
    var _notification: Notification.Builder? = response._notification?.let{ Notification.Builder(it) }
    var _done: Done.Builder? = response._done?.let{ Done.Builder(it) }
    var _heartbeat: Heartbeat.Builder? = response._heartbeat?.let{ Heartbeat.Builder(it) }
    var _tts: MessageSpeechResponse.Builder? = response._tts?.let{ MessageSpeechResponse.Builder(it) }
    var _interaction: Interaction.Builder? = response._interaction?.let{ Interaction.Builder(it) }
    var _interactionAck: InteractionAck.Builder? = response._interactionAck?.let{ InteractionAck.Builder(it) }
    
    /**
     * Only builders that are non-null produce payloads, and nothing stops several from being set,
     * in which case eventCase on the result picks one by its order.
     */
    public fun build(): ChatResponse {
      return ChatResponse(
          op = this.op,
          _mask = this._mask,
          eventOffset = this.eventOffset,
          _chat = this._chat?.build(),
          _message = this._message?.build(),
          _block = this._block?.build(),
          _ref = this._ref?.build(),
          _usage = this._usage?.build(),
          _notification = this._notification?.build(),
          _done = this._done?.build(),
          _heartbeat = this._heartbeat?.build(),
          _tts = this._tts?.build(),
          _interaction = this._interaction?.build(),
          _interactionAck = this._interactionAck?.build(),
      )
    }
  }
}
