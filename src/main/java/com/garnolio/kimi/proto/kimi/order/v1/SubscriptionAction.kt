/*
 * Defines subscription actions, each with a wire number, and a serializer that reads either names
 * or numbers and never fails on unknown input. Serializer.deserialize decodes an enum index
 * through Descriptor, whose name lookup falls back to numeric parsing via forNumber. Unknown
 * values and decode errors yield UNRECOGNIZED, while encoding goes straight to the generated
 * serializer.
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
@Serializable(with = SubscriptionAction.Serializer::class)
enum class SubscriptionAction(
    val number: Int,
) {
    SUBSCRIPTION_ACTION_UNSPECIFIED(0),
    SUBSCRIPTION_ACTION_CREATE(1),
    SUBSCRIPTION_ACTION_UPGRADE(2),
    SUBSCRIPTION_ACTION_DOWNGRADE(3),
    UNRECOGNIZED(-1),
    ;

    class Serializer : KSerializer<SubscriptionAction> {
        val d: KSerializer<SubscriptionAction> = generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(this.d)

        // Unknown or undecodable values map to UNRECOGNIZED instead of failing.
        override fun deserialize(decoder: Decoder): SubscriptionAction = try {
            // decodeEnum returns an ordinal into entries; an index past the last entry gives null
            // and falls back to UNRECOGNIZED.
            entries.getOrNull(decoder.decodeEnum(this.descriptor)) ?: UNRECOGNIZED
        } catch (_: SerializationException) {
            UNRECOGNIZED
        }

        override fun serialize(encoder: Encoder, value: SubscriptionAction) {
            // Writing uses the generated serializer unchanged, so the numeric fallback affects
            // only reading.
            return this.d.serialize(encoder, value)
        }
    }

    class Descriptor(val d: KSerializer<SubscriptionAction>) : SerialDescriptor by d.descriptor {
        // Accepts either the enum name or its numeric value.
        override fun getElementIndex(name: String): Int {
            val elementIndex = d.descriptor.getElementIndex(name)
            if (elementIndex >= 0) return elementIndex

            // Example: "2" parses to 2, and forNumber gives SUBSCRIPTION_ACTION_UPGRADE, ordinal
            // 2; "7" gives UNRECOGNIZED, ordinal 4.
            return name.toIntOrNull()?.run {
                forNumber(this).ordinal
            } ?: UNRECOGNIZED.ordinal
        }
    }

    companion object {
        /**
         * Numbers 0 to 3 equal the ordinals of their entries, while UNRECOGNIZED has number -1 but
         * ordinal 4.
         */
        fun forNumber(value: Int) = when (value) {
            0 -> SUBSCRIPTION_ACTION_UNSPECIFIED
            1 -> SUBSCRIPTION_ACTION_CREATE
            2 -> SUBSCRIPTION_ACTION_UPGRADE
            3 -> SUBSCRIPTION_ACTION_DOWNGRADE
            else -> UNRECOGNIZED
        }
    }
}
