/*
 * Maps LinkType wire numbers to constants and gives the enum a serializer that does not fail on
 * unknown input. Decoding goes through a Descriptor that wraps the generated serializer's
 * descriptor, so name lookups can fall back to numeric strings. An out-of-range index or a
 * SerializationException becomes UNRECOGNIZED. Encoding is left to the generated serializer.
 */
package com.garnolio.kimi.proto.moment.type.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@KeepGeneratedSerializer
@Serializable(with = LinkType.Serializer::class)
public enum class LinkType(
    public val number: Int,
) {
    LINK_TYPE_UNSPECIFIED(0),
    LINK_TYPE_MOMENT(1),
    UNRECOGNIZED(-1),
    ;

    public companion object {
        /**
         * Any number other than 0 or 1, including -1, yields UNRECOGNIZED.
         */
        public fun forNumber(value: Int): LinkType =
            when (value) {
                0 -> LINK_TYPE_UNSPECIFIED
                1 -> LINK_TYPE_MOMENT
                else -> UNRECOGNIZED
            }
    }

    internal class Serializer : KSerializer<LinkType> {
        val d = generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): LinkType {
            return try {
                // decodeEnum returns an ordinal, and one beyond the entries list falls back to
                // UNRECOGNIZED instead of throwing.
                entries.getOrElse(decoder.decodeEnum(descriptor)) {
                    LinkType.UNRECOGNIZED
                }
            } catch (_: SerializationException) {
                LinkType.UNRECOGNIZED
            }
        }

        override fun serialize(
            encoder: Encoder,
            `value`: LinkType,
        ) {
            d.serialize(encoder, value)
        }
    }

    internal class Descriptor(val d: KSerializer<LinkType>) : SerialDescriptor by d.descriptor {
        /**
         * Returns an ordinal, not a wire number: "1" gives LINK_TYPE_MOMENT's ordinal 1, while "5"
         * gives UNRECOGNIZED's ordinal 2, not its number -1.
         */
        override fun getElementIndex(name: String): Int {
            val index = d.descriptor.getElementIndex(name)
            if (index >= 0) return index
            // Unknown names may carry the numeric value; anything else maps to UNRECOGNIZED.
            return name
                .toIntOrNull()
                ?.let { LinkType.forNumber(it).ordinal }
                ?: LinkType.UNRECOGNIZED.ordinal
        }
    }
}
