/*
 * Maps a discount user status between enum constants, their numeric values and serialized form.
 * Serializer wraps the generated serializer: writing passes straight through, while reading goes
 * through Descriptor, so numeric strings and unknown input resolve to a constant instead of
 * failing.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@KeepGeneratedSerializer
@Serializable(with = DiscountUserStatus.Serializer::class)
public enum class DiscountUserStatus(
    public val number: Int,
) {
    DISCOUNT_USER_STATUS_UNSPECIFIED(0),
    DISCOUNT_USER_STATUS_DISCOUNT_MEMBER(1),
    DISCOUNT_USER_STATUS_DISCOUNT_BONUS(2),
    UNRECOGNIZED(-1),
    ;

    public class Descriptor(
        public val d: KSerializer<DiscountUserStatus>,
    ) : SerialDescriptor by d.descriptor {
        // Unknown names may carry the numeric value; anything else maps to UNRECOGNIZED.
        override fun getElementIndex(name: String): Int {
            val index = d.descriptor.getElementIndex(name)
            return if (index >= 0) {
                index
            } else {
                // A numeric name goes through forNumber, so "2" gives
                // DISCOUNT_USER_STATUS_DISCOUNT_BONUS's ordinal 2, while "7" or "abc" give
                // UNRECOGNIZED's ordinal 3, which keeps the index within entries.
                name.toIntOrNull()?.let { forNumber(it).ordinal } ?: UNRECOGNIZED.ordinal
            }
        }
    }

    public class Serializer : KSerializer<DiscountUserStatus> {
        public val d: KSerializer<DiscountUserStatus> = generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): DiscountUserStatus =
            try {
                // getOrElse handles an index outside entries, and the catch handles input the
                // decoder rejects, so a bad value becomes UNRECOGNIZED rather than a
                // SerializationException.
                entries.getOrElse(decoder.decodeEnum(descriptor)) { UNRECOGNIZED }
            } catch (e: SerializationException) {
                UNRECOGNIZED
            }

        override fun serialize(
            encoder: Encoder,
            value: DiscountUserStatus,
        ) {
            d.serialize(encoder, value)
        }
    }

    public companion object {
        /**
         * For each constant c, forNumber(c.number) returns c, since -1 falls to the else branch.
         */
        public fun forNumber(value: Int): DiscountUserStatus =
            when (value) {
                0 -> DISCOUNT_USER_STATUS_UNSPECIFIED
                1 -> DISCOUNT_USER_STATUS_DISCOUNT_MEMBER
                2 -> DISCOUNT_USER_STATUS_DISCOUNT_BONUS
                else -> UNRECOGNIZED
            }
    }
}
