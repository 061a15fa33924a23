/*
 * Maps feed categories to fixed wire numbers and serializes them so that reading one never fails:
 * unknown names, unknown numbers and decoding errors all become UNRECOGNIZED. Serializer writes
 * through the generated enum serializer but reads through Descriptor, whose name lookup falls back
 * to forNumber.
 */
package com.garnolio.kimi.proto.moment.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = FeedCategory.Serializer::class)
@KeepGeneratedSerializer
enum class FeedCategory(public val number: Int) {
  FEED_CATEGORY_UNSPECIFIED(0),
  FEED_CATEGORY_RECOMMEND(1),
  FEED_CATEGORY_FOLLOW(2),
  FEED_CATEGORY_USER_PUBLISH(3),
  FEED_CATEGORY_USER_LIKES(4),
  FEED_CATEGORY_USER_FAVORITE(5),
  FEED_CATEGORY_HASHTAG(6),
  /**
   * Its number is -1 but its ordinal is 7, and the index fallbacks below return ordinals.
   */
  UNRECOGNIZED(-1),
  ;

  internal class Descriptor(
    public val d: KSerializer<FeedCategory>
  ) : SerialDescriptor by d.descriptor {
    // Falls back to a numeric name resolved via forNumber, then to UNRECOGNIZED.
    override fun getElementIndex(name: String): Int {
      val index = d.descriptor.getElementIndex(name)
      // Example: a name "4" that matches no declared name parses to 4, forNumber gives
      // FEED_CATEGORY_USER_LIKES, and the result is ordinal 4; "9" or "abc" both end at ordinal 7.
      return (if (index >= 0) index else null) ?: name.toIntOrNull()
          ?.let { forNumber(it).ordinal } ?: UNRECOGNIZED.ordinal
    }
  }

  internal class Serializer : KSerializer<FeedCategory> {
    public val d: KSerializer<FeedCategory> = generatedSerializer()

    override val descriptor: SerialDescriptor = Descriptor(d)

    override fun serialize(encoder: Encoder, `value`: FeedCategory) {
      d.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): FeedCategory {
      return try {
        // getOrNull turns an index past the last entry into UNRECOGNIZED instead of throwing.
        decoder.decodeEnum(descriptor).let { entries.getOrNull(it) } ?: UNRECOGNIZED
      } catch (e: SerializationException) {
        UNRECOGNIZED
      }
    }
  }

  public companion object {
    /**
     * Lookup is by wire number, not ordinal; any number outside 0 to 6, including -1, maps to
     * UNRECOGNIZED.
     */
    public fun forNumber(`value`: Int): FeedCategory = when (value) {
      0 -> FEED_CATEGORY_UNSPECIFIED
      1 -> FEED_CATEGORY_RECOMMEND
      2 -> FEED_CATEGORY_FOLLOW
      3 -> FEED_CATEGORY_USER_PUBLISH
      4 -> FEED_CATEGORY_USER_LIKES
      5 -> FEED_CATEGORY_USER_FAVORITE
      6 -> FEED_CATEGORY_HASHTAG
      else -> UNRECOGNIZED
    }
  }
}
