/*
 * Defines chat message roles with their proto numbers, and a serializer that decodes leniently.
 * Names the generated serializer knows map directly, numeric strings map through forNumber, and
 * anything else, including a failed decode, becomes UNRECOGNIZED. Encoding is left entirely to the
 * generated serializer.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@KeepGeneratedSerializer
@Serializable(with = Role.Serializer::class)
enum class Role(
    val number: Int,
) {
    ROLE_UNSPECIFIED(0),
    system(1),
    user(2),
    assistant(3),
    UNRECOGNIZED(-1),
    ;

    companion object {
        /**
         * Maps a wire number to its entry; any number outside 0..3, including -1, yields
         * UNRECOGNIZED.
         */
        fun forNumber(number: Int): Role =
            when (number) {
                0 -> ROLE_UNSPECIFIED
                1 -> system
                2 -> user
                3 -> assistant
                else -> UNRECOGNIZED
            }
    }

    class Serializer : KSerializer<Role> {
        val d = generatedSerializer()
        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): Role =
            try {
                // decodeEnum returns an element index, which is the position in entries; an
                // out-of-range index or a SerializationException both fall back to UNRECOGNIZED
                // instead of failing.
                entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
            } catch (e: SerializationException) {
                UNRECOGNIZED
            }

        override fun serialize(
            encoder: Encoder,
            value: Role,
        ) = d.serialize(encoder, value)
    }

    class Descriptor(
        val d: KSerializer<Role>,
    ) : SerialDescriptor by d.descriptor {
        // Unknown names are tried as proto numbers before falling back to UNRECOGNIZED.
        override fun getElementIndex(name: String): Int =
            d.descriptor.getElementIndex(name)
                .takeIf { it >= 0 }
                ?: name.toIntOrNull()?.let { forNumber(it).ordinal }
                ?: UNRECOGNIZED.ordinal
    }
}
