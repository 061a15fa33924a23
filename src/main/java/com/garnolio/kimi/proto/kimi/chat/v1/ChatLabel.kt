/*
 * Maps chat labels to and from their numeric codes and serializes them so that unknown input
 * yields UNRECOGNIZED instead of failing. Decoding goes through Descriptor, whose name lookup also
 * accepts numeric strings, while encoding is delegated unchanged to the generated serializer.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ChatLabel.Serializer::class)
@KeepGeneratedSerializer
enum class ChatLabel(
  val number: Int
) {
  CHAT_LABEL_UNSPECIFIED(0),
  CHAT_LABEL_EDIT_TITLE(1),
  UNRECOGNIZED(-1)
  ;

  companion object {
    /**
     * Any number other than 0 or 1, including -1, yields UNRECOGNIZED; for example forNumber(7)
     * returns UNRECOGNIZED.
     */
    fun forNumber(value: Int): ChatLabel = when (value) {
      0 -> CHAT_LABEL_UNSPECIFIED
      1 -> CHAT_LABEL_EDIT_TITLE
      else -> UNRECOGNIZED
    }
  }


  internal class Descriptor(
    val d: KSerializer<ChatLabel>
  ) : SerialDescriptor by d.descriptor {
    override fun getElementIndex(name: String): Int {
      val index = d.descriptor.getElementIndex(name)
      if (index >= 0) {
        return index
      }
      // Unknown names are tried as enum numbers before falling back to UNRECOGNIZED
      val value = name.toIntOrNull()
      return if (value != null) {
        // A numeric name such as "1" gives CHAT_LABEL_EDIT_TITLE's ordinal 1, while "5" gives
        // UNRECOGNIZED's ordinal 2.
        ChatLabel.forNumber(value).ordinal
      } else {
        ChatLabel.UNRECOGNIZED.ordinal
      }
    }
  }

  internal class Serializer : KSerializer<ChatLabel> {
    val d: KSerializer<ChatLabel> = ChatLabel.generatedSerializer()

    override val descriptor: SerialDescriptor = Descriptor(d)

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): ChatLabel = try {
      val decodedIndex = decoder.decodeEnum(descriptor)
      // An index outside entries, negative or past the last, falls back to UNRECOGNIZED rather
      // than throwing.
      entries.getOrElse(decodedIndex) { UNRECOGNIZED }
    } catch (_: SerializationException) {
      ChatLabel.UNRECOGNIZED
    }

    override fun serialize(encoder: Encoder, value: ChatLabel) {
      d.serialize(encoder, value)
    }
  }
}
