/*
 * Defines comment statuses that each carry a wire number, plus a serializer that decodes them
 * leniently. Decoding runs through Serializer, whose Descriptor turns an incoming name or numeric
 * string into an element index. Serializer then maps that index back to an entry, while encoding
 * is handed to the generated serializer.
 */
package com.garnolio.kimi.proto.moment.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@KeepGeneratedSerializer
@Serializable(with = CommentStatus.Serializer::class)
enum class CommentStatus(
    val number: Int
) {
    COMMENT_STATUS_UNSPECIFIED(0),
    COMMENT_STATUS_NORMAL(1),
    COMMENT_STATUS_DELETED(2),
    UNRECOGNIZED(-1);

    companion object {
        /**
         * Maps a wire number to its entry; any other number, including -1, yields UNRECOGNIZED.
         */
        fun forNumber(number: Int): CommentStatus = when (number) {
            0 -> COMMENT_STATUS_UNSPECIFIED
            1 -> COMMENT_STATUS_NORMAL
            2 -> COMMENT_STATUS_DELETED
            else -> UNRECOGNIZED
        }
    }

    class Serializer : KSerializer<CommentStatus> {
        val d: KSerializer<CommentStatus> = generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(d)

        // Unknown or malformed values decode as UNRECOGNIZED instead of failing.
        override fun deserialize(decoder: Decoder): CommentStatus {
            return try {
                entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
            } catch (_: SerializationException) {
                UNRECOGNIZED
            }
        }

        override fun serialize(encoder: Encoder, value: CommentStatus) {
            d.serialize(encoder, value)
        }
    }

    class Descriptor(
        val d: KSerializer<CommentStatus>,
    ) : SerialDescriptor by d.descriptor {
        // Accepts either the enum name or its numeric value; anything else maps to UNRECOGNIZED.
        override fun getElementIndex(name: String): Int {
            // For example, "2" is not an element name, so it parses to 2, and forNumber gives
            // COMMENT_STATUS_DELETED, whose ordinal 2 is returned; "abc" yields UNRECOGNIZED's
            // ordinal 3.
            return d.descriptor.getElementIndex(name).takeIf {
                it >= 0
            } ?: name.toIntOrNull()?.let { forNumber(it) }?.ordinal ?: UNRECOGNIZED.ordinal
        }
    }
}
