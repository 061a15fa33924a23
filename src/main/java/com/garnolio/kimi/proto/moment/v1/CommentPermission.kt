/*
 * Maps comment permission proto numbers to enum constants and gives the enum a serializer that
 * tolerates unknown input. On decoding, Descriptor first matches enum names, then numeric strings
 * through forNumber, and maps anything else to UNRECOGNIZED.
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
@Serializable(CommentPermission.Serializer::class)
enum class CommentPermission(val number: Int) {
    COMMENT_PERMISSION_UNSPECIFIED(0),
    COMMENT_PERMISSION_PUBLIC(1),
    COMMENT_PERMISSION_DISABLED(2),
    UNRECOGNIZED(-1);

    companion object {
        /**
         * Numbers outside 0..2, such as 7 or -5, map to UNRECOGNIZED, and so does -1 itself,
         * through the else branch.
         */
        fun forNumber(number: Int): CommentPermission = when (number) {
            0 -> COMMENT_PERMISSION_UNSPECIFIED
            1 -> COMMENT_PERMISSION_PUBLIC
            2 -> COMMENT_PERMISSION_DISABLED
            else -> UNRECOGNIZED
        }
    }

    class Serializer : KSerializer<CommentPermission> {
        val d = CommentPermission.generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(d)

        // Unknown or undecodable values fall back to UNRECOGNIZED instead of failing
        override fun deserialize(decoder: Decoder): CommentPermission {
            try {
                // getOrNull guards against an index outside entries, such as a negative one, and
                // yields UNRECOGNIZED instead of throwing.
                return entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
            } catch (e: SerializationException) {
                return UNRECOGNIZED
            }
        }
        override fun serialize(encoder: Encoder, value: CommentPermission) {
            // Encoding goes unchanged to the generated serializer, and the number-accepting lookup
            // applies only when decoding.
            d.serialize(encoder, value)
        }
    }

    class Descriptor(val d: KSerializer<CommentPermission>) : SerialDescriptor by d.descriptor {
        // Accepts either the enum name or its proto number as the element name
        override fun getElementIndex(name: String): Int {
            val index = d.descriptor.getElementIndex(name)
            if (index >= 0) {
                return index
            }

            val number = name.toIntOrNull()
            if (number != null) {
                // For example, the name "1" resolves to COMMENT_PERMISSION_PUBLIC's ordinal 1,
                // while "9" gives UNRECOGNIZED's ordinal 3.
                return forNumber(number).ordinal
            }
            return UNRECOGNIZED.ordinal
        }
    }
}
