/*
 * Maps message statuses between proto numbers and enum entries. Writing goes through the generated
 * serializer. Reading goes through Descriptor, which also accepts numbers as text, and unknown
 * names, numeric text with no entry, out-of-range indices and decode failures all yield
 * UNRECOGNIZED.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@KeepGeneratedSerializer
@Serializable(with = MessageStatus.Serializer::class)
public enum class MessageStatus(
  public val number: Int,
) {
  MESSAGE_STATUS_UNSPECIFIED(0),
  MESSAGE_STATUS_GENERATING(1),
  MESSAGE_STATUS_COMPLETED(2),
  MESSAGE_STATUS_CANCELLED(3),
  MESSAGE_STATUS_TRUNCATED(4),
  MESSAGE_STATUS_ERROR(5),
  /**
   * Numbers 0 to 5 equal the ordinals, but UNRECOGNIZED has number -1 and ordinal 6, so the two
   * must not be mixed up.
   */
  UNRECOGNIZED(-1),
  ;

  public companion object {
    public fun forNumber(number: Int): MessageStatus = when (number) {
      0 -> MESSAGE_STATUS_UNSPECIFIED
      1 -> MESSAGE_STATUS_GENERATING
      2 -> MESSAGE_STATUS_COMPLETED
      3 -> MESSAGE_STATUS_CANCELLED
      4 -> MESSAGE_STATUS_TRUNCATED
      5 -> MESSAGE_STATUS_ERROR
      else -> UNRECOGNIZED
    }
  }

  public class Serializer : KSerializer<MessageStatus> {
    /**
     * The plugin-generated serializer, which also supplies the element names that Descriptor
     * delegates to.
     */
    public val d: KSerializer<MessageStatus> = generatedSerializer()

    override fun deserialize(decoder: Decoder): MessageStatus = try {
      // A failed or out-of-range decode falls back to UNRECOGNIZED rather than throwing.
      entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
    } catch (_: SerializationException) {
      UNRECOGNIZED
    }

    override fun serialize(encoder: Encoder, `value`: MessageStatus) {
      d.serialize(encoder, value)
    }

    override val descriptor: SerialDescriptor = Descriptor(d)
  }

  public class Descriptor(public val d: KSerializer<MessageStatus>) : SerialDescriptor by d.descriptor {
    // Besides entry names, a proto number given as text is accepted; anything else is UNRECOGNIZED.
    override fun getElementIndex(name: String): Int {
      val index = d.descriptor.getElementIndex(name)
      if (index >= 0) return index
      val number = name.toIntOrNull() ?: return UNRECOGNIZED.ordinal
      // For example, "3" yields ordinal 3 (MESSAGE_STATUS_CANCELLED) and "9" yields ordinal 6
      // (UNRECOGNIZED).
      return forNumber(number).ordinal
    }
  }
}
