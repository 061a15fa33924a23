/*
 * Converts goods status values between Kotlin and serialized form without failing on unknown
 * input. Decoding goes through Serializer, whose Descriptor widens name lookup to numeric strings
 * via forNumber, while encoding delegates to the generated serializer. Each entry also carries its
 * wire number.
 */
package com.garnolio.kimi.proto.kimi.order.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = GoodsStatus.Serializer::class)
@KeepGeneratedSerializer
enum class GoodsStatus(val number: Int) {
  GOODS_STATUS_UNSPECIFIED(0),
  GOODS_STATUS_ACTIVE(1),
  GOODS_STATUS_INACTIVE(2),
  UNRECOGNIZED(-1),
  ;

  class Serializer : KSerializer<GoodsStatus> {
    val d: KSerializer<GoodsStatus> = GoodsStatus.generatedSerializer()

    override val descriptor: SerialDescriptor = Descriptor(d)

    // Unknown or undecodable values map to UNRECOGNIZED instead of failing.
    override fun deserialize(decoder: Decoder): GoodsStatus {
      return try {
        // getOrNull keeps an out-of-range index from throwing; the index comes from
        // Descriptor.getElementIndex.
        GoodsStatus.entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
      } catch (e: SerializationException) {
        UNRECOGNIZED
      }
    }

    override fun serialize(encoder: Encoder, value: GoodsStatus) {
      // Encodes through the generated serializer rather than Descriptor, so numeric strings play
      // no part in output.
      d.serialize(encoder, value)
    }
  }

  companion object {
    fun forNumber(number: Int): GoodsStatus = when (number) {
      0 -> GOODS_STATUS_UNSPECIFIED
      1 -> GOODS_STATUS_ACTIVE
      2 -> GOODS_STATUS_INACTIVE
      -1 -> UNRECOGNIZED
      else -> UNRECOGNIZED
    }
  }

  class Descriptor(val d: KSerializer<GoodsStatus>) : SerialDescriptor by d.descriptor {
    // Accepts the constant name or its numeric value.
    override fun getElementIndex(name: String): Int {
      // Example: "2" matches no constant name, so forNumber(2) gives GOODS_STATUS_INACTIVE,
      // ordinal 2; "7" or "abc" falls to UNRECOGNIZED, ordinal 3, which differs from its number
      // -1.
      return d.descriptor.getElementIndex(name).takeIf { it >= 0 }
        ?: name.toIntOrNull()
          ?.let { number -> forNumber(number).ordinal }
        ?: UNRECOGNIZED.ordinal
    }
  }
}
