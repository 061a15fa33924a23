/*
 * Maps MentionableSceneType wire numbers to constants and wraps the generated enum serializer so
 * that decoding tolerates unknown input. The Serializer hands decoders a Descriptor whose name
 * lookup also accepts numeric strings. deserialize then turns an unmatched ordinal or a
 * SerializationException into UNRECOGNIZED. serialize simply delegates to the generated
 * serializer.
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
@Serializable(with = MentionableSceneType.Serializer::class)
public enum class MentionableSceneType(
    public val number: Int,
) {
    MENTIONABLE_SCENE_TYPE_UNSPECIFIED(0),
    MENTIONABLE_SCENE_TYPE_COMMENT_KIMI(1),
    MENTIONABLE_SCENE_TYPE_AGENT(2),
    UNRECOGNIZED(-1),
    ;

    public companion object {
        /**
         * Only 0, 1 and 2 map to named constants; any other value, negative or large, returns
         * UNRECOGNIZED.
         */
        public fun forNumber(value: Int): MentionableSceneType =
            when (value) {
                0 -> MENTIONABLE_SCENE_TYPE_UNSPECIFIED
                1 -> MENTIONABLE_SCENE_TYPE_COMMENT_KIMI
                2 -> MENTIONABLE_SCENE_TYPE_AGENT
                else -> UNRECOGNIZED
            }
    }

    internal class Serializer : KSerializer<MentionableSceneType> {
        val d = generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): MentionableSceneType {
            return try {
                // An index past the last entry falls back to UNRECOGNIZED, and a decoding error
                // caught below gives the same result, so no SerializationException escapes.
                entries.getOrElse(decoder.decodeEnum(descriptor)) {
                    MentionableSceneType.UNRECOGNIZED
                }
            } catch (_: SerializationException) {
                MentionableSceneType.UNRECOGNIZED
            }
        }

        override fun serialize(
            encoder: Encoder,
            `value`: MentionableSceneType,
        ) {
            d.serialize(encoder, value)
        }
    }

    internal class Descriptor(val d: KSerializer<MentionableSceneType>) : SerialDescriptor by d.descriptor {
        /**
         * Returns ordinals, not wire numbers: "2" resolves to MENTIONABLE_SCENE_TYPE_AGENT at
         * ordinal 2, and "9" to UNRECOGNIZED at ordinal 3.
         */
        override fun getElementIndex(name: String): Int {
            val index = d.descriptor.getElementIndex(name)
            if (index >= 0) return index
            // Unknown names may carry the numeric value; anything else maps to UNRECOGNIZED.
            return name
                .toIntOrNull()
                ?.let { MentionableSceneType.forNumber(it).ordinal }
                ?: MentionableSceneType.UNRECOGNIZED.ordinal
        }
    }
}
