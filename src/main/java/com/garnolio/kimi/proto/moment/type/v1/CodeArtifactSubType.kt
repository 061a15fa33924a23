/*
 * Maps a protobuf enum onto kotlinx.serialization so that decoding does not throw on unknown
 * input. Decoding goes through the Descriptor, whose name lookup falls back to proto numbers and
 * then to UNRECOGNIZED; out-of-range indexes and SerializationException also yield UNRECOGNIZED.
 * Encoding goes straight to the generated serializer.
 */
package com.garnolio.kimi.proto.moment.type.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@KeepGeneratedSerializer
@Serializable(with = CodeArtifactSubType.Serializer::class)
public enum class CodeArtifactSubType(
    public val number: Int,
) {
    /**
     * Ordinals follow declaration order, so an ordinal returned by the Descriptor indexes entries
     * directly; UNRECOGNIZED has ordinal 2 but number -1.
     */
    CODE_ARTIFACT_SUB_TYPE_UNSPECIFIED(0),
    CODE_ARTIFACT_SUB_TYPE_DEEP_RESEARCH(1),
    
    /**
     * used for unknown value
     */
    UNRECOGNIZED(-1),
    ;

    public class Serializer : KSerializer<CodeArtifactSubType> {
        public val d: KSerializer<CodeArtifactSubType> = CodeArtifactSubType.generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): CodeArtifactSubType =
            try {
                // An index outside entries gives null, which becomes UNRECOGNIZED.
                entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
            } catch (e: SerializationException) {
                UNRECOGNIZED
            }

        override fun serialize(encoder: Encoder, value: CodeArtifactSubType) {
            d.serialize(encoder, value)
        }
    }

    /**
     * For example, the name "1" matches no entry, parses to 1 and returns ordinal 1, while "7"
     * returns UNRECOGNIZED's ordinal 2.
     */
    public class Descriptor(public val d: KSerializer<CodeArtifactSubType>) : SerialDescriptor by d.descriptor {
        // Unknown names are parsed as proto numbers; anything else maps to UNRECOGNIZED.
        override fun getElementIndex(name: String): Int =
            d.descriptor.getElementIndex(name).takeIf { it >= 0 }
                ?: name.toIntOrNull()?.let { forNumber(it).ordinal }
                ?: UNRECOGNIZED.ordinal
    }

    public companion object {
        /**
         * Any number other than 0 and 1, including -1, returns UNRECOGNIZED.
         */
        public fun forNumber(number: Int): CodeArtifactSubType = when (number) {
            0 -> CODE_ARTIFACT_SUB_TYPE_UNSPECIFIED
            1 -> CODE_ARTIFACT_SUB_TYPE_DEEP_RESEARCH
            else -> UNRECOGNIZED
        }
    }
}
