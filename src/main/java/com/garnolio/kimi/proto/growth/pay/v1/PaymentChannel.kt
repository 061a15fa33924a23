/*
 * Maps payment channels to their wire numbers and serializes them without failing on unknown
 * input: encoding delegates to the generated serializer, while decoding goes through a Descriptor
 * that also accepts numeric names, and unknown or undecodable values become UNRECOGNIZED instead
 * of throwing.
 */
package com.garnolio.kimi.proto.growth.pay.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@KeepGeneratedSerializer
@Serializable(with = PaymentChannel.Serializer::class)
public enum class PaymentChannel(
    public val number: Int,
) {
    PAYMENT_CHANNEL_UNSPECIFIED(0),
    PAYMENT_CHANNEL_STRIPE(1),
    PAYMENT_CHANNEL_AIRWALLEX(2),
    PAYMENT_CHANNEL_WECHAT(3),
    PAYMENT_CHANNEL_APPLE(4),
    PAYMENT_CHANNEL_GOOGLE_PLAY(5),
    UNRECOGNIZED(-1),
    ;

    public class Serializer : KSerializer<PaymentChannel> {
        /**
         * The plugin-generated serializer; serialize and the wrapping Descriptor both delegate to
         * it.
         */
        public val d: KSerializer<PaymentChannel> = PaymentChannel.generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun serialize(
            encoder: Encoder,
            value: PaymentChannel
        ) {
            d.serialize(encoder, value)
        }

        // Unknown or undecodable values fall back to UNRECOGNIZED
        override fun deserialize(decoder: Decoder): PaymentChannel = try {
            // Decoding against the custom descriptor lets formats that resolve names through
            // getElementIndex accept numbers; getOrNull guards an out-of-range index.
            entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
        } catch (e: SerializationException) {
            UNRECOGNIZED
        }

    }

    public class Descriptor(
        public val d: KSerializer<PaymentChannel>
    ) : SerialDescriptor by d.descriptor {
        override fun getElementIndex(name: String): Int {
            val index = d.descriptor.getElementIndex(name)
            if (index >= 0) {
                return index
            }
            // Numeric names are resolved through the enum's wire number
            return name.toIntOrNull()
                ?.let(PaymentChannel::forNumber)
                ?.ordinal
                ?: UNRECOGNIZED.ordinal
        }
    }

    public companion object {
        /**
         * Numbers 0 to 5 map to their entries; any other number, including -1, returns
         * UNRECOGNIZED.
         */
        public fun forNumber(number: Int): PaymentChannel = when (number) {
            0 -> PAYMENT_CHANNEL_UNSPECIFIED
            1 -> PAYMENT_CHANNEL_STRIPE
            2 -> PAYMENT_CHANNEL_AIRWALLEX
            3 -> PAYMENT_CHANNEL_WECHAT
            4 -> PAYMENT_CHANNEL_APPLE
            5 -> PAYMENT_CHANNEL_GOOGLE_PLAY
            else -> UNRECOGNIZED
        }

    }
}
