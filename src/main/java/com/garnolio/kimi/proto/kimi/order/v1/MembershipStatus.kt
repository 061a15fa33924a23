/*
 * Reads and writes membership status values with kotlinx.serialization, turning anything unknown
 * into UNRECOGNIZED rather than an error. Serializer decodes against a Descriptor that resolves
 * both constant names and numeric strings, and encodes with the generated serializer. forNumber
 * maps wire numbers to entries.
 */
package com.garnolio.kimi.proto.kimi.order.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = MembershipStatus.Serializer::class)
@KeepGeneratedSerializer
enum class MembershipStatus(val number: Int) {
  MEMBERSHIP_STATUS_UNSPECIFIED(0),
  MEMBERSHIP_STATUS_ACTIVE(1),
  MEMBERSHIP_STATUS_EXPIRED(2),
  UNRECOGNIZED(-1),
  ;

  class Serializer : KSerializer<MembershipStatus> {
    val d: KSerializer<MembershipStatus> = MembershipStatus.generatedSerializer()

    /**
     * Exposing the wrapping Descriptor here is what makes decodeEnum consult the lenient
     * getElementIndex.
     */
    override val descriptor: SerialDescriptor = Descriptor(d)

    // Unknown or undecodable values map to UNRECOGNIZED instead of failing.
    override fun deserialize(decoder: Decoder): MembershipStatus {
      return try {
        // Both a stray index and a SerializationException end in UNRECOGNIZED.
        MembershipStatus.entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
      } catch (e: SerializationException) {
        UNRECOGNIZED
      }
    }

    override fun serialize(encoder: Encoder, value: MembershipStatus) {
      d.serialize(encoder, value)
    }
  }

  companion object {
    /**
     * Numbers 0 to 2 equal the matching ordinals; -1 and any other number give UNRECOGNIZED.
     */
    fun forNumber(number: Int): MembershipStatus = when (number) {
      0 -> MEMBERSHIP_STATUS_UNSPECIFIED
      1 -> MEMBERSHIP_STATUS_ACTIVE
      2 -> MEMBERSHIP_STATUS_EXPIRED
      -1 -> UNRECOGNIZED
      else -> UNRECOGNIZED
    }
  }

  class Descriptor(val d: KSerializer<MembershipStatus>) : SerialDescriptor by d.descriptor {
    // Accepts the constant name or its numeric value.
    override fun getElementIndex(name: String): Int {
      // Example: "MEMBERSHIP_STATUS_EXPIRED" matches by name, index 2; "1" gives
      // MEMBERSHIP_STATUS_ACTIVE, index 1; "-5" gives UNRECOGNIZED, index 3.
      return d.descriptor.getElementIndex(name).takeIf { it >= 0 }
        ?: name.toIntOrNull()
          ?.let { number -> forNumber(number).ordinal }
        ?: UNRECOGNIZED.ordinal
    }
  }
}
