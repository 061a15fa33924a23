package com.garnolio.kimi.proto.kimi.chatty.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = InteractionType.Serializer::class)
@KeepGeneratedSerializer
public enum class InteractionType(
  public val number: Int,
) {
  INTERACTION_TYPE_UNSPECIFIED(0),
  /**
   * LBS (Location Based Service) interaction.
   */
  INTERACTION_TYPE_LBS(1),
  INTERACTION_TYPE_GENERIC_TOOL(2),
  /**
   * The entry unrecognized or represented by a number not currently known.
   */
  UNRECOGNIZED(-1),
  ;

  public companion object {
    /**
     * Returns the enum constant with the specified numerical value.
     */
    public fun forNumber(number: Int): InteractionType = when (number) {
      0 -> INTERACTION_TYPE_UNSPECIFIED
      1 -> INTERACTION_TYPE_LBS
      2 -> INTERACTION_TYPE_GENERIC_TOOL
      else -> UNRECOGNIZED
    }
  }

  /**
   * Resolves element names that are numeric values to their entries.
   */
  public class Descriptor(
    public val d: KSerializer<InteractionType>,
  ) : SerialDescriptor by d.descriptor {
    override fun getElementIndex(name: String): Int {
      val elementIndex = d.descriptor.getElementIndex(name)
      if (elementIndex >= 0) return elementIndex
      // A name that is neither a declared entry nor an integer resolves to UNRECOGNIZED. A numeric
      // name goes through forNumber, so "2" gives INTERACTION_TYPE_GENERIC_TOOL and "7" gives
      // UNRECOGNIZED.
      val number = name.toIntOrNull() ?: return UNRECOGNIZED.ordinal
      return InteractionType.forNumber(number).ordinal
    }
  }

  /**
   * Falls back to UNRECOGNIZED for unknown values.
   */
  public class Serializer : KSerializer<InteractionType> {
    public val d: KSerializer<InteractionType> =
        generatedSerializer()

    override val descriptor: SerialDescriptor = Descriptor(d)

    override fun deserialize(decoder: Decoder): InteractionType = try {
      // An index outside entries, such as a negative one, falls back to UNRECOGNIZED instead of
      // throwing.
      entries.getOrElse(decoder.decodeEnum(descriptor), defaultValue = {
      UNRECOGNIZED })
    } catch (e: SerializationException) {
      UNRECOGNIZED
    }

    override fun serialize(encoder: Encoder, `value`: InteractionType) {
      d.serialize(encoder, value)
    }
  }
}
