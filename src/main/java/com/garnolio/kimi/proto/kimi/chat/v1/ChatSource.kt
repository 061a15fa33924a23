/*
 * Models where a chat comes from: a source type plus three optional ids, each with a non-null
 * accessor and a presence flag. idCase picks one of the set ids in a fixed order. Builder copies
 * an instance into mutable fields so that a changed copy can be built. ChatSourceType is read
 * through a custom serializer that accepts declared names or numeric strings, and it turns unknown
 * input into UNRECOGNIZED instead of throwing.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import androidx.compose.runtime.Stable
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
data class ChatSource(
  val type: ChatSourceType = ChatSourceType.forNumber(0),
  @SerialName("projectId")
  val _projectId: String? = null,
  @SerialName("momentId")
  val _momentId: String? = null,
  @SerialName("kimiplusId")
  val _kimiplusId: String? = null,
) {
  val typeValue: Int
    get() = type.number

  /**
   * Reads as an empty string when the id is unset, so only hasProjectId can tell an unset id from
   * an empty one.
   */
  val projectId: String
    get() = _projectId ?: ""

  val hasProjectId: Boolean
    get() = _projectId != null

  val momentId: String
    get() = _momentId ?: ""

  val hasMomentId: Boolean
    get() = _momentId != null

  val kimiplusId: String
    get() = _kimiplusId ?: ""

  val hasKimiplusId: Boolean
    get() = _kimiplusId != null

  /**
   * Ignores type and checks the ids in a fixed order. If both the project and moment ids are set,
   * the result is PROJECT_ID. If none is set, the result is ID_NOT_SET.
   */
  val idCase: IdCase
    get() = when {
      _projectId != null -> IdCase.PROJECT_ID
      _momentId != null -> IdCase.MOMENT_ID
      _kimiplusId != null -> IdCase.KIMIPLUS_ID
      else -> IdCase.ID_NOT_SET
    }

  fun newBuilder(): Builder = Builder(this)

  /**
   * Starts from the given message's fields, or from a default instance. Nothing stops several ids
   * from being set, in which case idCase follows its order.
   */
  class Builder(
    message: ChatSource = ChatSource(),
  ) {
    var type: ChatSourceType = message.type
    var _projectId: String? = message._projectId
    var _momentId: String? = message._momentId
    var _kimiplusId: String? = message._kimiplusId

    fun build(): ChatSource = ChatSource(
      type = type,
      _projectId = _projectId,
      _momentId = _momentId,
      _kimiplusId = _kimiplusId
    )
  }

  @Serializable
  enum class IdCase(
    val number: Int,
  ) {
    ID_NOT_SET(0),
    PROJECT_ID(2),
    MOMENT_ID(3),
    KIMIPLUS_ID(4);

    companion object {
      /**
       * Any number other than 2, 3 or 4, including 1, gives ID_NOT_SET.
       */
      fun forNumber(value: Int): IdCase = when (value) {
        2 -> PROJECT_ID
        3 -> MOMENT_ID
        4 -> KIMIPLUS_ID
        else -> ID_NOT_SET
      }
    }
  }

  @KeepGeneratedSerializer
  @Serializable(with = ChatSourceType.Serializer::class)
  enum class ChatSourceType(
    val number: Int,
  ) {
    CHAT_SOURCE_TYPE_UNSPECIFIED(0),
    CHAT_SOURCE_TYPE_PROJECT(1),
    CHAT_SOURCE_TYPE_MOMENT(2),
    CHAT_SOURCE_TYPE_KIMIPLUS(3),
    UNRECOGNIZED(-1);

    companion object {
      /**
       * Any other number, for example 7 or -1, gives UNRECOGNIZED.
       */
      fun forNumber(value: Int): ChatSourceType = when (value) {
        0 -> CHAT_SOURCE_TYPE_UNSPECIFIED
        1 -> CHAT_SOURCE_TYPE_PROJECT
        2 -> CHAT_SOURCE_TYPE_MOMENT
        3 -> CHAT_SOURCE_TYPE_KIMIPLUS
        else -> UNRECOGNIZED
      }
    }

    // Resolves element names, falling back to numeric values and then to UNRECOGNIZED
    internal class Descriptor(
      val d: KSerializer<ChatSourceType>,
    ) : SerialDescriptor by d.descriptor {
      /**
       * A declared name resolves directly. A numeric name is mapped through forNumber, so "2"
       * gives the ordinal of CHAT_SOURCE_TYPE_MOMENT. A non-numeric unknown name, such as "abc",
       * gives the ordinal of UNRECOGNIZED, which is 4.
       */
      override fun getElementIndex(name: String): Int {
        val index = d.descriptor.getElementIndex(name)
        if (index >= 0) return index
        val number = name.toIntOrNull() ?: return UNRECOGNIZED.ordinal
        return forNumber(number).ordinal
      }
    }

    internal class Serializer : KSerializer<ChatSourceType> {
      val d = generatedSerializer()

      override val descriptor: SerialDescriptor = Descriptor(d)

      override fun serialize(encoder: Encoder, value: ChatSourceType) = d.serialize(encoder, value)

      /**
       * An index outside entries, or a SerializationException from decodeEnum, yields
       * UNRECOGNIZED.
       */
      override fun deserialize(decoder: Decoder): ChatSourceType = try {
        ChatSourceType.entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
      } catch (e: SerializationException) {
        UNRECOGNIZED
      }
    }
  }
}
