/*
 * Defines the subscription states, each carrying a fixed wire number, and a custom serializer that
 * tolerates unexpected input. When decoding, the wrapping Descriptor resolves each name: a
 * declared entry name maps directly, a numeric string goes through forNumber, and anything else
 * maps to UNRECOGNIZED. Decoding errors of type SerializationException also yield UNRECOGNIZED.
 * Encoding is left entirely to the generated serializer.
 */
package com.garnolio.kimi.proto.kimi.order.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@KeepGeneratedSerializer
@Serializable(with = SubscriptionStatus.Serializer::class)
public enum class SubscriptionStatus(
    public val number: Int,
) {
    SUBSCRIPTION_STATUS_UNSPECIFIED(0),
    SUBSCRIPTION_STATUS_ACTIVE(1),
    SUBSCRIPTION_STATUS_CANCEL(2),
    SUBSCRIPTION_STATUS_STOP(3),
    SUBSCRIPTION_STATUS_UNPAID(4),
    SUBSCRIPTION_STATUS_PRE_PAID(5),
    SUBSCRIPTION_STATUS_DISCARD(6),
    SUBSCRIPTION_STATUS_SUBSCRIPTION_REGION_NOT_ALLOWED(7),
    UNRECOGNIZED(-1),
    ;

    public class Descriptor(
        public val serializer: KSerializer<SubscriptionStatus>,
    ) : SerialDescriptor by serializer.descriptor {
        // Falls back to the numeric value for unknown names, and to UNRECOGNIZED otherwise
        override fun getElementIndex(name: String): Int {
            val index = serializer.descriptor.getElementIndex(name)
            // A negative index means the name is not declared. For example, "5" parses to 5, so
            // forNumber returns SUBSCRIPTION_STATUS_PRE_PAID with ordinal 5. "42" maps to
            // UNRECOGNIZED, whose ordinal is 8, not its number -1.
            return index.takeIf { it >= 0 }
                ?: name.toIntOrNull()?.let { SubscriptionStatus.forNumber(it).ordinal }
                ?: SubscriptionStatus.UNRECOGNIZED.ordinal
        }
    }

    public class Serializer : KSerializer<SubscriptionStatus> {
        public val generatedSerializer: KSerializer<SubscriptionStatus> =
            SubscriptionStatus.generatedSerializer()

        override val descriptor: SerialDescriptor =
            Descriptor(generatedSerializer)

        override fun deserialize(decoder: Decoder): SubscriptionStatus =
            try {
                // getOrNull turns an index outside entries into UNRECOGNIZED instead of throwing.
                entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
            } catch (_: SerializationException) {
                UNRECOGNIZED
            }

        override fun serialize(encoder: Encoder, `value`: SubscriptionStatus) {
            // UNRECOGNIZED is encoded like any other declared entry.
            generatedSerializer.serialize(encoder, value)
        }
    }

    public companion object {
        /**
         * Any number without a case, including -1, returns UNRECOGNIZED.
         */
        public fun forNumber(number: Int): SubscriptionStatus {
            return when (number) {
                0 -> SUBSCRIPTION_STATUS_UNSPECIFIED
                1 -> SUBSCRIPTION_STATUS_ACTIVE
                2 -> SUBSCRIPTION_STATUS_CANCEL
                3 -> SUBSCRIPTION_STATUS_STOP
                4 -> SUBSCRIPTION_STATUS_UNPAID
                5 -> SUBSCRIPTION_STATUS_PRE_PAID
                6 -> SUBSCRIPTION_STATUS_DISCARD
                7 -> SUBSCRIPTION_STATUS_SUBSCRIPTION_REGION_NOT_ALLOWED
                else -> UNRECOGNIZED
            }
        }
    }
}
