/*
 * Defines a serializable enum whose entries carry wire numbers, plus a serializer that turns
 * unknown or malformed input into UNRECOGNIZED instead of failing. Decoding asks the Descriptor
 * for an index: generated names first, then numeric strings through forNumber. Encoding is left to
 * the generated serializer.
 */
package com.garnolio.kimi.proto.moment.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@KeepGeneratedSerializer
@Serializable(with = FollowType.Serializer::class)
public enum class FollowType(
  public val number: Int,
) {
  FOLLOW_TYPE_UNSPECIFIED(0),
  FOLLOW_TYPE_FOLLOWERS(1),
  FOLLOW_TYPE_FOLLOWINGS(2),
  UNRECOGNIZED(-1),
  ;

  public class Descriptor(
    public val d: KSerializer<FollowType>,
  ) : SerialDescriptor by d.descriptor {
    // Falls back to numeric names, mapping unknown values to UNRECOGNIZED
    override fun getElementIndex(name: String): Int {
      val delegateIndex = d.descriptor.getElementIndex(name)
      if (delegateIndex >= 0) {
        return delegateIndex
      }

      val number = name.toIntOrNull()
      // For example, "2" gives FOLLOWINGS, at ordinal 2, "7" gives UNRECOGNIZED, at ordinal 3, and
      // "abc" also gives UNRECOGNIZED. Ordinals are positions in entries, which deserialize
      // indexes.
      return number?.let { forNumber(number).ordinal } ?: UNRECOGNIZED.ordinal
    }
  }

  public class Serializer : KSerializer<FollowType> {
    public val d: KSerializer<FollowType> = generatedSerializer()

    override val descriptor: SerialDescriptor = Descriptor(d)

    override fun deserialize(decoder: Decoder): FollowType = try {
      // getOrElse absorbs indexes outside entries, and the catch absorbs decoder errors.
      entries.getOrElse(decoder.decodeEnum(descriptor)) { UNRECOGNIZED }
    } catch (e: SerializationException) {
      UNRECOGNIZED
    }

    override fun serialize(
      encoder: Encoder,
      value: FollowType,
    ) {
      // Encoding skips the numeric fallback, so UNRECOGNIZED is written like any other entry.
      d.serialize(encoder, value)
    }
  }

  public companion object {
    /**
     * The else branch also maps -1 to UNRECOGNIZED.
     */
    public fun forNumber(number: Int): FollowType = when (number) {
      0 -> FOLLOW_TYPE_UNSPECIFIED
      1 -> FOLLOW_TYPE_FOLLOWERS
      2 -> FOLLOW_TYPE_FOLLOWINGS
      else -> UNRECOGNIZED
    }
  }
}
