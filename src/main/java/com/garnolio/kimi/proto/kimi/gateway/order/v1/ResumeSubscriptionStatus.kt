/*
 * Maps resume-subscription status numbers to enum entries and serializes them tolerantly. The
 * custom Serializer writes through the generated serializer, but it reads through a Descriptor
 * that also accepts numeric strings. An unknown name, an out-of-range index or a decode error
 * becomes UNRECOGNIZED instead of failing. forNumber gives the same fallback for raw numbers.
 */
package com.garnolio.kimi.proto.kimi.gateway.order.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * 恢复订阅状态
 */
@KeepGeneratedSerializer
@Serializable(with = ResumeSubscriptionStatus.Serializer::class)
public enum class ResumeSubscriptionStatus(
    public val number: Int,
) {
    /** 未指定 */
    RESUME_SUBSCRIPTION_STATUS_UNSPECIFIED(0),

    /** 成功 */
    RESUME_SUBSCRIPTION_STATUS_SUCCESS(1),

    /** 失败 */
    RESUME_SUBSCRIPTION_STATUS_FAIL(2),

    UNRECOGNIZED(-1),
    ;

    public class Serializer : KSerializer<ResumeSubscriptionStatus> {
        public val d: KSerializer<ResumeSubscriptionStatus> = generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): ResumeSubscriptionStatus {
            return try {
                // decodeEnum resolves names through Descriptor.getElementIndex, and getOrNull
                // guards against an index outside entries.
                entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
            } catch (_: SerializationException) {
                // Decoding errors yield UNRECOGNIZED, so an unexpected status never aborts parsing
                // the whole message.
                UNRECOGNIZED
            }
        }

        override fun serialize(encoder: Encoder, value: ResumeSubscriptionStatus) {
            d.serialize(encoder, value)
        }
    }

    public class Descriptor(
        public val d: KSerializer<ResumeSubscriptionStatus>,
    ) : SerialDescriptor by d.descriptor {
        // Accepts enum names as well as numeric values; anything else maps to UNRECOGNIZED
        override fun getElementIndex(name: String): Int {
            val elementIndex = d.descriptor.getElementIndex(name)

            if (elementIndex >= 0) return elementIndex

            // A numeric string is mapped by value, not position: "2" gives FAIL's ordinal 2, while
            // "7" gives UNRECOGNIZED's ordinal 3.
            return name.toIntOrNull()?.let {
                forNumber(it).ordinal
            } ?: UNRECOGNIZED.ordinal
        }
    }

    public companion object {
        public fun forNumber(number: Int): ResumeSubscriptionStatus = when (number) {
            0 -> RESUME_SUBSCRIPTION_STATUS_UNSPECIFIED
            1 -> RESUME_SUBSCRIPTION_STATUS_SUCCESS
            2 -> RESUME_SUBSCRIPTION_STATUS_FAIL
            else -> UNRECOGNIZED
        }
    }
}
