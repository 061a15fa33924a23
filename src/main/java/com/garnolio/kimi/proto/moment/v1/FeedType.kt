/*
 * Maps feed types to wire numbers and serializes them so that decoding falls back to UNRECOGNIZED
 * instead of failing. Writes go through the generated serializer; reads resolve names through
 * Descriptor, which tries the declared name first, then a numeric name via forNumber.
 */
package com.garnolio.kimi.proto.moment.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = FeedType.Serializer::class)
@KeepGeneratedSerializer
enum class FeedType(public val number: Int) {
  FEED_TYPE_UNSPECIFIED(0),
  FEED_TYPE_MOMENT(1),
  FEED_TYPE_INTEREST_CARD(2),
  /**
   * Number -1, ordinal 3; the fallbacks below return this ordinal.
   */
  UNRECOGNIZED(-1),
  ;

  internal class Descriptor(
    public val d: KSerializer<FeedType>
  ) : SerialDescriptor by d.descriptor {
    // Falls back to a numeric name resolved via forNumber, then to UNRECOGNIZED.
    override fun getElementIndex(name: String): Int {
      val index = d.descriptor.getElementIndex(name)
      // Example: a name "2" gives FEED_TYPE_INTEREST_CARD, ordinal 2; "5" or "x" give ordinal 3.
      return (if (index >= 0) index else null) ?: name.toIntOrNull()
          ?.let { forNumber(it).ordinal } ?: UNRECOGNIZED.ordinal
    }
  }

  internal class Serializer : KSerializer<FeedType> {
    public val d: KSerializer<FeedType> = generatedSerializer()

    override val descriptor: SerialDescriptor = Descriptor(d)

    override fun serialize(encoder: Encoder, `value`: FeedType) {
      d.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): FeedType {
      return try {
        decoder.decodeEnum(descriptor).let { entries.getOrNull(it) } ?: UNRECOGNIZED
      } catch (e: SerializationException) {
        UNRECOGNIZED
      }
    }
  }

  public companion object {
    public fun forNumber(`value`: Int): FeedType = when (value) {
      0 -> FEED_TYPE_UNSPECIFIED
      1 -> FEED_TYPE_MOMENT
      2 -> FEED_TYPE_INTEREST_CARD
      else -> UNRECOGNIZED
    }
  }
}
