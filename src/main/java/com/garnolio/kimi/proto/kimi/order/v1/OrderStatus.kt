/*
 * Defines order states, each paired with a wire number, plus a serializer that tolerates unknown
 * input. Decoding goes through Serializer.deserialize, which asks the format for an element index
 * using Descriptor. Descriptor first tries the generated name lookup, then parses the text as a
 * number and maps it through forNumber to an ordinal. Any index outside entries, or a
 * SerializationException, becomes UNRECOGNIZED, and encoding is left to the generated serializer.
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
@Serializable(with = OrderStatus.Serializer::class)
enum class OrderStatus(
    val number: Int,
) {
    ORDER_STATUS_UNSPECIFIED(0),
    ORDER_STATUS_PENDING(1),
    ORDER_STATUS_PROCESSING(2),
    ORDER_STATUS_PAID(3),
    ORDER_STATUS_FAILED(4),
    ORDER_STATUS_CANCELED(5),
    ORDER_STATUS_EXPIRED(6),
    ORDER_STATUS_REFUNDED(7),
    ORDER_STATUS_PRE_PAID(8),
    ORDER_STATUS_DISCARD(9),
    ORDER_STATUS_INITIATED_REFUNDED(10),
    UNRECOGNIZED(-1),
    ;

    class Serializer : KSerializer<OrderStatus> {
        val d: KSerializer<OrderStatus> = generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(this.d)

        // Unknown or undecodable values map to UNRECOGNIZED instead of failing.
        override fun deserialize(decoder: Decoder): OrderStatus = try {
            // The decoded index is an ordinal into entries, and getOrNull turns an out-of-range
            // index into null so it also falls back to UNRECOGNIZED.
            entries.getOrNull(decoder.decodeEnum(this.descriptor)) ?: UNRECOGNIZED
        } catch (_: SerializationException) {
            UNRECOGNIZED
        }

        override fun serialize(encoder: Encoder, value: OrderStatus) {
            return this.d.serialize(encoder, value)
        }
    }

    class Descriptor(val d: KSerializer<OrderStatus>) : SerialDescriptor by d.descriptor {
        // Accepts either the enum name or its numeric value.
        override fun getElementIndex(name: String): Int {
            val elementIndex = d.descriptor.getElementIndex(name)
            if (elementIndex >= 0) return elementIndex

            // Example: "3" is not a name, parses to 3, and forNumber gives ORDER_STATUS_PAID,
            // ordinal 3; "42", "-1" or non-numeric "foo" all end at UNRECOGNIZED, ordinal 11.
            return name.toIntOrNull()?.run {
                forNumber(this).ordinal
            } ?: UNRECOGNIZED.ordinal
        }
    }

    companion object {
        fun forNumber(value: Int) = when (value) {
            0 -> ORDER_STATUS_UNSPECIFIED
            1 -> ORDER_STATUS_PENDING
            2 -> ORDER_STATUS_PROCESSING
            3 -> ORDER_STATUS_PAID
            4 -> ORDER_STATUS_FAILED
            5 -> ORDER_STATUS_CANCELED
            6 -> ORDER_STATUS_EXPIRED
            7 -> ORDER_STATUS_REFUNDED
            8 -> ORDER_STATUS_PRE_PAID
            9 -> ORDER_STATUS_DISCARD
            10 -> ORDER_STATUS_INITIATED_REFUNDED
            else -> UNRECOGNIZED
        }
    }
}
