/*
 * Maps the numbers of a follow relationship status to enum entries and wraps the generated
 * serializer so decoding never throws. A name the generated descriptor does not list is parsed as
 * a number and resolved through forNumber, and falls to UNRECOGNIZED when it is not numeric.
 * Decoded indexes are then read back through entries by ordinal.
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
@Serializable(with = FollowStatus.Serializer::class)
@Suppress("EnumEntryName")
enum class FollowStatus(val number: Int)  {
    FOLLOW_STATUS_UNSPECIFIED(0),
    FOLLOW_STATUS_NOT_FOLLOWING(1),
    FOLLOW_STATUS_FOLLOWING(2),
    FOLLOW_STATUS_MUTUAL_FOLLOWING(3),
    FOLLOW_STATUS_FOLLOWED(4),
    /**
     * Last in declaration order, so its ordinal is 5; any value forNumber does not list, -1
     * included, maps here.
     */
    UNRECOGNIZED(-1),
    ;

    companion object {
        fun forNumber(`value`: Int): FollowStatus = when (value) {
            0 -> FollowStatus.FOLLOW_STATUS_UNSPECIFIED
            1 -> FollowStatus.FOLLOW_STATUS_NOT_FOLLOWING
            2 -> FollowStatus.FOLLOW_STATUS_FOLLOWING
            3 -> FollowStatus.FOLLOW_STATUS_MUTUAL_FOLLOWING
            4 -> FollowStatus.FOLLOW_STATUS_FOLLOWED
            else -> UNRECOGNIZED
        }
    }

    class Descriptor(
        val d: KSerializer<FollowStatus>,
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

    class Serializer : KSerializer<FollowStatus> {
        val d: KSerializer<FollowStatus> = generatedSerializer()

        /**
         * The wrapping descriptor is what lets decodeEnum accept numeric or unknown names.
         */
        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): FollowStatus = try {
            // getOrNull guards against an index outside entries, and the catch below turns decoder
            // failures into UNRECOGNIZED.
            entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
        } catch (_: SerializationException) {
            UNRECOGNIZED
        }

        /**
         * Encoding goes straight through the generated serializer, so the output is the same as
         * without this wrapper.
         */
        override fun serialize(encoder: Encoder, `value`: FollowStatus) =
            d.serialize(encoder, `value`)
    }
}
