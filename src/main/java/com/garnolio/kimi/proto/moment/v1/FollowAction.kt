/*
 * Maps the numbers of a follow action to enum entries, with a serializer that turns unknown input
 * into UNRECOGNIZED instead of failing. Decoding first asks the generated descriptor for the name.
 * If that misses, a numeric name goes through forNumber, and anything else becomes UNRECOGNIZED.
 * Encoding is left to the generated serializer.
 */
package com.garnolio.kimi.proto.moment.v1

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = FollowAction.Serializer::class)
@Suppress("EnumEntryName")
enum class FollowAction(val number: Int)  {
    FOLLOW_ACTION_UNSPECIFIED(0),
    FOLLOW_ACTION_FOLLOW(1),
    FOLLOW_ACTION_UNFOLLOW(2),
    UNRECOGNIZED(-1),
    ;

    companion object {
        /**
         * Any number without a branch returns UNRECOGNIZED, including -1: forNumber(7) and
         * forNumber(-1) both give it.
         */
        fun forNumber(`value`: Int): FollowAction = when (value) {
            0 -> FollowAction.FOLLOW_ACTION_UNSPECIFIED
            1 -> FollowAction.FOLLOW_ACTION_FOLLOW
            2 -> FollowAction.FOLLOW_ACTION_UNFOLLOW
            else -> UNRECOGNIZED
        }
    }

    class Descriptor(
        val d: KSerializer<FollowAction>,
    ) : SerialDescriptor by d.descriptor {
        // Unknown names that parse as numbers map through forNumber, anything else to UNRECOGNIZED.
        override fun getElementIndex(name: String): Int {
            return d.descriptor.getElementIndex(name).takeIf {
                it >= 0
            } ?: name.toIntOrNull()?.let {
                forNumber(it)
            }?.ordinal ?: UNRECOGNIZED.ordinal
        }
    }

    class Serializer : KSerializer<FollowAction> {
        val d: KSerializer<FollowAction> = generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): FollowAction = try {
            // The decoded index is looked up by ordinal in declaration order, so entry order must
            // match the generated descriptor; getOrNull turns an out-of-range index into
            // UNRECOGNIZED.
            entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
        } catch (_: SerializationException) {
            UNRECOGNIZED
        }

        override fun serialize(encoder: Encoder, `value`: FollowAction) =
            d.serialize(encoder, `value`)
    }
}
