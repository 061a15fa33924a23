/*
 * Maps each feature to a fixed integer code and decodes it leniently. Serializer wraps the
 * generated serializer: encoding goes through it unchanged, while decoding resolves names through
 * Descriptor. Descriptor tries the declared name first, then reads the text as a number through
 * forNumber, and finally falls back to UNRECOGNIZED. A SerializationException during decoding also
 * yields UNRECOGNIZED, so unknown values turn into that constant instead of throwing.
 */
package com.garnolio.kimi.proto.kimi.order.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@KeepGeneratedSerializer
@Serializable(Feature.Serializer::class)
enum class Feature(
    val number: Int
) {

    FEATURE_UNSPECIFIED(0),

    FEATURE_DEEP_RESEARCH(1),

    FEATURE_OK_COMPUTER(2),

    FEATURE_GEN_IMAGE(3),

    FEATURE_CODING(4),

    FEATURE_K2_THINKING(5),

    /**
     * forNumber matches no code for -1, so this constant only marks values the enum cannot name.
     */
    UNRECOGNIZED(-1)
    ;

    class Serializer : KSerializer<Feature> {
        val d = Feature.generatedSerializer()
        override val descriptor: SerialDescriptor =
            Descriptor(d)

        override fun deserialize(decoder: Decoder): Feature = try {
            // getOrNull turns an index outside the entries list into null, which then becomes
            // UNRECOGNIZED.
            entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
        } catch (e: SerializationException) {
            UNRECOGNIZED
        }

        override fun serialize(
            encoder: Encoder,
            value: Feature
        ) = d.serialize(encoder, value)
    }


    class Descriptor(
        val d: KSerializer<Feature>
    ) : SerialDescriptor by d.descriptor {
        // Unknown names fall back to their numeric value, then to UNRECOGNIZED.
        override fun getElementIndex(name: String): Int {
            // For example, "3" is not a declared name, so it parses to 3 and gives
            // FEATURE_GEN_IMAGE's ordinal, while "abc" gives UNRECOGNIZED's ordinal.
            return d.descriptor.getElementIndex(name)
                .takeIf { it >= 0 }
                ?: name.toIntOrNull()
                    ?.let { forNumber(it).ordinal }
                        ?: UNRECOGNIZED.ordinal
        }
    }

    companion object {
        fun forNumber(value: Int) = when (value) {
            0 -> FEATURE_UNSPECIFIED
            1 -> FEATURE_DEEP_RESEARCH
            2 -> FEATURE_OK_COMPUTER
            3 -> FEATURE_GEN_IMAGE
            4 -> FEATURE_CODING
            5 -> FEATURE_K2_THINKING
            else -> UNRECOGNIZED
        }
    }
}
