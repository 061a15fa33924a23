/*
 * Maps message labels between proto numbers and Kotlin enum entries, and lets
 * kotlinx.serialization read them without failing on unknown values. Serializer writes through the
 * plugin-generated serializer unchanged. It reads through Descriptor, which also accepts numbers
 * given as text, and any index that matches no entry becomes UNRECOGNIZED.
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
@Serializable(with = MessageLabel.Serializer::class)
public enum class MessageLabel(
  public val number: Int,
) {
  MESSAGE_LABEL_UNSPECIFIED(0),
  MESSAGE_LABEL_SEARCH(1),
  MESSAGE_LABEL_THINKING_SKIP(2),
  MESSAGE_LABEL_RECOMMEND_PROMPT(3),
  MESSAGE_LABEL_CREATE_BY_CASE(4),
  MESSAGE_LABEL_CREATE_BY_SHARE(5),
  MESSAGE_LABEL_CREATE_BY_ARTIFACT_SHARE(6),
  MESSAGE_LABEL_REGENERATION(7),
  MESSAGE_LABEL_REGENERATE(8),
  MESSAGE_LABEL_EDITION(9),
  MESSAGE_LABEL_EDIT(10),
  MESSAGE_LABEL_HAS_FILE(11),
  MESSAGE_LABEL_HAS_IMAGE(12),
  MESSAGE_LABEL_HAS_AUDIO(13),
  /**
   * Numbers 14 and 15 are skipped, so this entry's number 16 differs from its ordinal 14; code
   * that indexes entries must use the ordinal, not the number.
   */
  MESSAGE_LABEL_HAS_VIDEO(16),
  UNRECOGNIZED(-1),
  ;

  public companion object {
    /**
     * Numbers with no entry, including -1 and the skipped 14 and 15, map to UNRECOGNIZED.
     */
    public fun forNumber(number: Int): MessageLabel = when (number) {
      0 -> MESSAGE_LABEL_UNSPECIFIED
      1 -> MESSAGE_LABEL_SEARCH
      2 -> MESSAGE_LABEL_THINKING_SKIP
      3 -> MESSAGE_LABEL_RECOMMEND_PROMPT
      4 -> MESSAGE_LABEL_CREATE_BY_CASE
      5 -> MESSAGE_LABEL_CREATE_BY_SHARE
      6 -> MESSAGE_LABEL_CREATE_BY_ARTIFACT_SHARE
      7 -> MESSAGE_LABEL_REGENERATION
      8 -> MESSAGE_LABEL_REGENERATE
      9 -> MESSAGE_LABEL_EDITION
      10 -> MESSAGE_LABEL_EDIT
      11 -> MESSAGE_LABEL_HAS_FILE
      12 -> MESSAGE_LABEL_HAS_IMAGE
      13 -> MESSAGE_LABEL_HAS_AUDIO
      16 -> MESSAGE_LABEL_HAS_VIDEO
      else -> UNRECOGNIZED
    }
  }

  public class Serializer : KSerializer<MessageLabel> {
    public val d: KSerializer<MessageLabel> = generatedSerializer()

    override fun deserialize(decoder: Decoder): MessageLabel = try {
      // entries is in declaration order, so the decoded index is an ordinal; an out-of-range index
      // or a SerializationException yields UNRECOGNIZED instead of an error.
      entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
    } catch (_: SerializationException) {
      UNRECOGNIZED
    }

    override fun serialize(encoder: Encoder, `value`: MessageLabel) {
      d.serialize(encoder, value)
    }

    /**
     * d is declared above this line, so it is already set when Descriptor wraps it.
     */
    override val descriptor: SerialDescriptor = Descriptor(d)
  }

  public class Descriptor(public val d: KSerializer<MessageLabel>) : SerialDescriptor
      by d.descriptor {
    // Besides entry names, a proto number given as text is accepted; anything else is UNRECOGNIZED.
    override fun getElementIndex(name: String): Int {
      val index = d.descriptor.getElementIndex(name)
      if (index >= 0) return index
      val number = name.toIntOrNull() ?: return UNRECOGNIZED.ordinal
      // Turns the number into an ordinal: "16" gives MESSAGE_LABEL_HAS_VIDEO with ordinal 14,
      // while "14" gives UNRECOGNIZED with ordinal 15.
      return forNumber(number).ordinal
    }
  }
}
