/*
 * Holds one chat message as an immutable serializable value whose optional fields sit in nullable
 * underscore-prefixed properties. Public getters substitute defaults for those fields, and
 * has-flags tell an absent field from one set to its default. The nested Vote enum has a custom
 * serializer, so unknown names or numbers decode to UNRECOGNIZED instead of failing. To change a
 * message, call newBuilder, edit the mutable Builder, then call build, which copies everything
 * into a new ChatMessage.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlin.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
@Stable
public data class ChatMessage(
  @SerialName("id")
  val id: String = "",
  @SerialName("parentId")
  val parentId: String = "",
  @SerialName("role")
  val role: Role = Role.forNumber(0),
  @SerialName("status")
  val _status: MessageStatus? = null,
  @SerialName("refs")
  val _refs: Refs? = null,
  @SerialName("scenario")
  val scenario: Scenario = Scenario.forNumber(0),
  @SerialName("kimiPlus")
  val _kimiPlus: KimiPlusBrief? = null,
  @SerialName("vote")
  val _vote: Vote? = null,
  @SerialName("error")
  val _error: Error? = null,
  @SerialName("createTime")
  val _createTime: String? = null,
  @SerialName("childrenMessageIds")
  val childrenMessageIds: List<String> = efficientListOf(),
  @SerialName("blocks")
  val blocks: List<Block> = efficientListOf(),
  @SerialName("labels")
  val labels: List<MessageLabel> = efficientListOf(),
  @SerialName("labelsValue")
  val labelsValue: List<Int> = efficientListOf(),
) {
  public val roleValue: Int
    get() = role.number

  /**
   * An absent status reads as the number-0 value, so use hasStatus to tell an unset status from
   * one explicitly set to that value.
   */
  public val status: MessageStatus
    get() = _status ?: MessageStatus.forNumber(0)

  public val hasStatus: Boolean
    get() = _status != null

  public val statusValue: Int
    get() = status.number

  public val refs: Refs
    get() = _refs ?: Refs()

  public val hasRefs: Boolean
    get() = _refs != null

  public val scenarioValue: Int
    get() = scenario.number

  public val kimiPlus: KimiPlusBrief
    get() = _kimiPlus ?: KimiPlusBrief()

  public val hasKimiPlus: Boolean
    get() = _kimiPlus != null

  public val vote: Vote
    get() = _vote ?: Vote.forNumber(0)

  public val hasVote: Boolean
    get() = _vote != null

  public val voteValue: Int
    get() = vote.number

  public val error: Error
    get() = _error ?: Error()

  public val hasError: Boolean
    get() = _error != null

  /**
   * The epoch string is only a read default; createTimeMillis reads _createTime directly and
   * ignores it.
   */
  public val createTime: String
    get() = _createTime ?: "1970-01-01T00:00:00Z"

  public val hasCreateTime: Boolean
    get() = _createTime != null

  /**
   * Null, blank or unparsable text all give 0, as does a time exactly at the epoch, so 0 does not
   * prove the field was absent; "1970-01-01T00:00:01Z" gives 1000.
   */
  public val createTimeMillis: Long
    get() = _createTime?.takeIf { it.isNotBlank() }?.let {
      kotlin.runCatching { Instant.parse(it).toEpochMilliseconds() }
          .getOrNull()
    } ?: 0L

  public val childrenMessageIdsList: List<String>
    get() = childrenMessageIds

  public val childrenMessageIdsCount: Int
    get() = childrenMessageIds.size

  public val blocksList: List<Block>
    get() = blocks

  public val blocksCount: Int
    get() = blocks.size

  public val labelsList: List<MessageLabel>
    get() = labels

  public val labelsCount: Int
    get() = labels.size

  public val labelsValueList: List<Int>
    get() = labelsValue

  public val labelsValueCount: Int
    get() = labelsValue.size

  @KeepGeneratedSerializer
  @Serializable(with = Vote.Serializer::class)
  public enum class Vote(
    public val number: Int,
  ) {
    VOTE_UNSPECIFIED(0),
    VOTE_UP(1),
    VOTE_DOWN(2),
    UNRECOGNIZED(-1),
    ;

    internal class Descriptor(
      val d: KSerializer<Vote>,
    ) : SerialDescriptor by d.descriptor {
      // Unknown names are tried as a numeric value before falling back to UNRECOGNIZED.
      override fun getElementIndex(name: String): Int {
        val index = d.descriptor.getElementIndex(name)
        return when {
          index >= 0 -> index
          // The name "2" gives VOTE_DOWN's ordinal 2, while "7" goes through forNumber to
          // UNRECOGNIZED and gives its ordinal 3, not its number -1.
          name.toIntOrNull() != null -> forNumber(name.toInt()).ordinal
          else -> UNRECOGNIZED.ordinal
        }
      }
    }

    internal class Serializer : KSerializer<Vote> {
      val d: KSerializer<Vote> = Vote.generatedSerializer()

      override val descriptor: SerialDescriptor = Descriptor(d)

      // Out-of-range or undecodable values map to UNRECOGNIZED.
      override fun deserialize(decoder: Decoder): Vote = try {
        val ordinal = decoder.decodeEnum(descriptor)
        // decodeEnum yields an ordinal into entries, 0 to 3 here, not the value stored in number.
        entries.getOrNull(ordinal) ?: UNRECOGNIZED
      } catch (e: SerializationException) {
        UNRECOGNIZED
      }

      /**
       * Encoding bypasses the lenient Descriptor and uses d directly, so every entry, UNRECOGNIZED
       * included, is written as d writes it.
       */
      override fun serialize(encoder: Encoder, value: Vote
      ) = d.serialize(encoder, value)
    }

    public companion object {
      /**
       * Every number other than 0, 1 or 2 falls to UNRECOGNIZED, so -1 reaches it only through
       * this fallback.
       */
      fun forNumber(`number`: Int): Vote = when (number) {
        0 -> VOTE_UNSPECIFIED
        1 -> VOTE_UP
        2 -> VOTE_DOWN
        else -> UNRECOGNIZED
      }
    }
  }

  public fun newBuilder(): Builder = Builder(this)

  /**
   * Nested message fields are held as their own Builders so they can be edited in place; enums,
   * strings and lists of plain values are held directly.
   */
  public class Builder {
    public var id: String

    public var parentId: String

    public var role: Role

    public var _status: MessageStatus?

    public var _refs: Refs.Builder?

    public var scenario: Scenario

    public var _kimiPlus: KimiPlusBrief.Builder?

    public var _vote: Vote?

    public var _error: Error.Builder?

    public var _createTime: String?

    public var childrenMessageIds: MutableList<String>

    public var blocks: MutableList<Block.Builder>

    public var labels: MutableList<MessageLabel>

    public var labelsValue: MutableList<Int>

    // Starts from a default ChatMessage, so every optional field begins null.
    public constructor() : this(ChatMessage())

    public constructor(message: ChatMessage) {
      this.id = message.id
      this.parentId = message.parentId
      this.role = message.role
      this._status = message._status
      this._refs = message._refs?.let { Refs.Builder(it) }
      this.scenario = message.scenario
      this._kimiPlus = message._kimiPlus?.let { KimiPlusBrief.Builder(it) }
      this._vote = message._vote
      this._error = message._error?.let { Error.Builder(it) }
      this._createTime = message._createTime
      // Lists are copied with toMutableList, so edits through the builder never change the source
      // message.
      this.childrenMessageIds = message.childrenMessageIds.toMutableList()
      this.blocks = message.blocks.map { Block.Builder(it) }.toMutableList()
      this.labels = message.labels.toMutableList()
      this.labelsValue = message.labelsValue.toMutableList()
    }

    // Lists are copied again with toList, so editing the builder after build leaves the returned
    // message unchanged.
    public fun build(): ChatMessage = ChatMessage(
      id = id,
      parentId = parentId,
      role = role,
      _status = _status,
      _refs = _refs?.build(),
      scenario = scenario,
      _kimiPlus = _kimiPlus?.build(),
      _vote = _vote,
      _error = _error?.build(),
      _createTime = _createTime,
      childrenMessageIds = childrenMessageIds.toList(),
      blocks = blocks.map(Block.Builder::build),
      labels = labels.toList(),
      labelsValue = labelsValue.toList(),
    )
  }
}
