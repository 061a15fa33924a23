/*
 * Maps status values to enum constants and back, with each constant carrying its wire number.
 * Decoding goes through Serializer, whose Descriptor resolves a constant name first, then a
 * numeric string via forNumber, and sends anything else, or any decode error, to UNRECOGNIZED.
 * Encoding is left to the generated serializer.
 */
package com.garnolio.kimi.proto.kimi.slides.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@KeepGeneratedSerializer
@Serializable(with = Status.Serializer::class)
public enum class Status(
  public val number: Int,
) {
  STATUS_UNSPECIFIED(0),
  STATUS_INIT(1),
  STATUS_GENERATING(2),
  STATUS_GENERATED(3),
  STATUS_GENERATE_FAILED(4),
  STATUS_COMPLETED(5),
  STATUS_FAILED(6),
  STATUS_DELETED(99),
  UNRECOGNIZED(-1),
  ;

  public companion object {
    /**
     * Numbers are not ordinals: 99 gives STATUS_DELETED, which has ordinal 7. Any unlisted number,
     * including -1, gives UNRECOGNIZED.
     */
    public fun forNumber(`value`: Int): Status {
      return when (value) {
        0 -> STATUS_UNSPECIFIED
        1 -> STATUS_INIT
        2 -> STATUS_GENERATING
        3 -> STATUS_GENERATED
        4 -> STATUS_GENERATE_FAILED
        5 -> STATUS_COMPLETED
        6 -> STATUS_FAILED
        99 -> STATUS_DELETED
        else -> UNRECOGNIZED
      }
    }
  }

  /**
   * Passes every descriptor member through to the generated one except name lookup, so a lookup
   * never returns a negative index. For example, "99" gives ordinal 7, and "7" gives
   * UNRECOGNIZED's ordinal 8.
   */
  internal class Descriptor(val d: KSerializer<Status>) : SerialDescriptor by
      d.descriptor {
    // Unknown names fall back to a numeric value, then to UNRECOGNIZED.
    override fun getElementIndex(name: String): Int =
        d.descriptor.getElementIndex(name).takeIf { it >= 0 }
            ?: name.toIntOrNull()?.let { forNumber(it).ordinal }
            ?: UNRECOGNIZED.ordinal
  }

  internal class Serializer : KSerializer<Status> {
    val d: KSerializer<Status> = Status.generatedSerializer()

    override val descriptor: SerialDescriptor = Descriptor(d)

    /**
     * getOrNull guards against an index outside entries, and a SerializationException from the
     * decoder also becomes UNRECOGNIZED, so this method does not throw that exception.
     */
    override fun deserialize(decoder: Decoder): Status = try {
      Status.entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
    } catch (e: SerializationException) {
      UNRECOGNIZED
    }

    override fun serialize(encoder: Encoder, `value`: Status) = d.serialize(encoder, value)
  }
}
