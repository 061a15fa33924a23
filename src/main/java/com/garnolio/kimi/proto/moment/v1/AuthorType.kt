/*
 * Maps author kinds to fixed proto numbers and decodes them leniently. The custom Serializer
 * writes through the generated serializer but reads through a Descriptor that also accepts numeric
 * names, and unknown or undecodable input becomes UNRECOGNIZED instead of failing.
 */
package com.garnolio.kimi.proto.moment.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = AuthorType.Serializer::class)
@KeepGeneratedSerializer
enum class AuthorType(val number: Int) {
    AUTHOR_TYPE_UNSPECIFIED(0),
    AUTHOR_TYPE_USER(1),
    AUTHOR_TYPE_BOT(2),
    UNRECOGNIZED(-1);
    companion object {
        /**
         * Any number outside 0..2, including -1, yields UNRECOGNIZED, so
         * forNumber(UNRECOGNIZED.number) gives back UNRECOGNIZED.
         */
        fun forNumber(number: Int): AuthorType {
            return when (number) {
                0 -> AUTHOR_TYPE_UNSPECIFIED
                1 -> AUTHOR_TYPE_USER
                2 -> AUTHOR_TYPE_BOT
                else -> UNRECOGNIZED
            }
        }
    }
    class Serializer: KSerializer<AuthorType> {
        val d = AuthorType.generatedSerializer()
        override val descriptor: SerialDescriptor = Descriptor(d)
        override fun deserialize(decoder: Decoder): AuthorType {
            return try {
                // The index comes from Descriptor, and getOrNull guards against an index outside
                // entries.
                AuthorType.entries.getOrNull(decoder.decodeEnum(descriptor)) ?: AuthorType.UNRECOGNIZED
            } catch (_: SerializationException) {
                AuthorType.UNRECOGNIZED
            }
        }
        /**
         * Writing uses the generated serializer, so UNRECOGNIZED is written like any other
         * constant.
         */
        override fun serialize(encoder: Encoder, value: AuthorType) {
            d.serialize(encoder, value)
        }
    }
    class Descriptor(val d: KSerializer<AuthorType>) : SerialDescriptor by d.descriptor {
        override fun getElementIndex(name: String): Int {
            val index = d.descriptor.getElementIndex(name)
            if (index < 0) {
                // Names that are not enum constants are read as proto numbers
                val number = name.toIntOrNull() ?: return AuthorType.UNRECOGNIZED.ordinal
                return AuthorType.forNumber(number).ordinal
            }
            return index
        }
    }
}
