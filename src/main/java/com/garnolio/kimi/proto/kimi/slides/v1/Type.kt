/*
 * Maps content type values to enum constants, each holding its wire number, and decodes them
 * without failing on unknown input. Serializer decodes through Descriptor, which accepts a
 * constant name or a numeric string and otherwise points at UNRECOGNIZED. Encoding uses the
 * generated serializer unchanged.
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
@Serializable(with = Type.Serializer::class)
public enum class Type(
  public val number: Int,
) {
  TYPE_UNSPECIFIED(0),
  TYPE_JSON(1),
  TYPE_HTML(2),
  TYPE_OKC_PPT(3),
  UNRECOGNIZED(-1),
  ;

  public companion object {
    /**
     * For example, 3 gives TYPE_OKC_PPT, while 4 or -1 gives UNRECOGNIZED.
     */
    public fun forNumber(`value`: Int): Type {
      return when (value) {
        0 -> TYPE_UNSPECIFIED
        1 -> TYPE_JSON
        2 -> TYPE_HTML
        3 -> TYPE_OKC_PPT
        else -> UNRECOGNIZED
      }
    }
  }

  /**
   * Example lookups: "TYPE_HTML" resolves by name to ordinal 2, "3" resolves numerically to
   * ordinal 3, and "xyz" falls to UNRECOGNIZED at ordinal 4.
   */
  internal class Descriptor(val d: KSerializer<Type>) : SerialDescriptor by
      d.descriptor {
    // Unknown names fall back to a numeric value, then to UNRECOGNIZED.
    override fun getElementIndex(name: String): Int =
        d.descriptor.getElementIndex(name).takeIf { it >= 0 }
            ?: name.toIntOrNull()?.let { forNumber(it).ordinal }
            ?: UNRECOGNIZED.ordinal
  }

  internal class Serializer : KSerializer<Type> {
    val d: KSerializer<Type> = Type.generatedSerializer()

    override val descriptor: SerialDescriptor = Descriptor(d)

    /**
     * An index outside entries and a SerializationException both become UNRECOGNIZED instead of
     * failing.
     */
    override fun deserialize(decoder: Decoder): Type = try {
      Type.entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
    } catch (e: SerializationException) {
      UNRECOGNIZED
    }

    override fun serialize(encoder: Encoder, `value`: Type) = d.serialize(encoder, value)
  }
}
