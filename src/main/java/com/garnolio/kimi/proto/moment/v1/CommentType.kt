/*
 * Maps comment kinds to their proto numbers and reads them leniently. Serializer wraps the
 * plugin-generated serializer, and its Descriptor widens name lookup so that a numeric string
 * resolves through forNumber. Any name, number or index that matches no entry decodes as
 * UNRECOGNIZED instead of failing, while writing goes straight to the generated serializer.
 */
package com.garnolio.kimi.proto.moment.v1

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = CommentType.Serializer::class)
public enum class CommentType(
    public val number: Int,
) {
    COMMENT_TYPE_UNSPECIFIED(0),
    COMMENT_TYPE_USER(1),
    COMMENT_TYPE_BOT(2),
    UNRECOGNIZED(-1),
    ;

    /**
     * Delegates every descriptor member to the generated one except name lookup. For example, "2"
     * gives COMMENT_TYPE_BOT's ordinal 2, while "7" or "bot" gives UNRECOGNIZED's ordinal 3.
     */
    public class Descriptor(public val d: KSerializer<CommentType>) : SerialDescriptor by d.descriptor {
        override fun getElementIndex(name: String): Int {
            val index = d.descriptor.getElementIndex(name)
            if (index >= 0) {
                return index
            }
            // An unknown name may be a proto number written as text; map it to that entry's ordinal
            return name.toIntOrNull()?.let { forNumber(it).ordinal } ?: UNRECOGNIZED.ordinal
        }
    }

    public class Serializer : KSerializer<CommentType> {
        public val d: KSerializer<CommentType> = generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): CommentType =
            try {
                // decodeEnum yields an ordinal, so entry order must stay matched to the generated
                // descriptor. An out-of-range index and a SerializationException both give
                // UNRECOGNIZED.
                CommentType.entries.getOrElse(decoder.decodeEnum(descriptor)) { UNRECOGNIZED }
            } catch (e: SerializationException) { UNRECOGNIZED }

        override fun serialize(
            encoder: Encoder,
            value: CommentType,
        ) {
            d.serialize(encoder, value)
        }
    }

    public companion object {
        public fun forNumber(`value`: Int): CommentType =
            when (value) {
                0 -> COMMENT_TYPE_UNSPECIFIED
                1 -> COMMENT_TYPE_USER
                2 -> COMMENT_TYPE_BOT
                else -> UNRECOGNIZED
            }
    }
}
