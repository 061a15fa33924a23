/*
 * Defines the chat scenario values with their proto numbers, and a serializer that never fails on
 * unknown input. Serializer decodes through Descriptor, whose name lookup tries declared names
 * first, then numeric strings via forNumber, then UNRECOGNIZED. Encoding goes straight through the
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
@Serializable(with = Scenario.Serializer::class)
enum class Scenario(
    val number: Int,
) {
    SCENARIO_UNSPECIFIED(0),
    SCENARIO_CHAT(1),
    SCENARIO_THINK(2),
    SCENARIO_DEEP_RESEARCH(3),
    SCENARIO_KODER(4),
    SCENARIO_K2(5),
    SCENARIO_OK_COMPUTER(6),
    SCENARIO_PROBLEM_SOLVE(7),
    SCENARIO_SLIDES(8),
    UNRECOGNIZED(-1),
    ;

    companion object {
        /**
         * Number 7 gives SCENARIO_PROBLEM_SOLVE, while 42 or -1 give UNRECOGNIZED, since -1 is not
         * matched explicitly.
         */
        fun forNumber(number: Int): Scenario =
            when (number) {
                0 -> SCENARIO_UNSPECIFIED
                1 -> SCENARIO_CHAT
                2 -> SCENARIO_THINK
                3 -> SCENARIO_DEEP_RESEARCH
                4 -> SCENARIO_KODER
                5 -> SCENARIO_K2
                6 -> SCENARIO_OK_COMPUTER
                7 -> SCENARIO_PROBLEM_SOLVE
                8 -> SCENARIO_SLIDES
                else -> UNRECOGNIZED
            }
    }

    class Serializer : KSerializer<Scenario> {
        val d = generatedSerializer()
        /**
         * The wrapping descriptor is exposed here and passed to decodeEnum, so the numeric
         * fallback applies when a format resolves names through getElementIndex.
         */
        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): Scenario =
            try {
                entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
            } catch (e: SerializationException) {
                UNRECOGNIZED
            }

        override fun serialize(
            encoder: Encoder,
            value: Scenario,
        ) = d.serialize(encoder, value)
    }

    /**
     * Name "7" fails the declared lookup and resolves to ordinal 7; "abc" resolves to
     * UNRECOGNIZED's ordinal 9, which differs from its number -1.
     */
    class Descriptor(
        val d: KSerializer<Scenario>,
    ) : SerialDescriptor by d.descriptor {
        // Unknown names are tried as proto numbers before falling back to UNRECOGNIZED.
        override fun getElementIndex(name: String): Int =
            d.descriptor.getElementIndex(name)
                .takeIf { it >= 0 }
                ?: name.toIntOrNull()?.let { forNumber(it).ordinal }
                ?: UNRECOGNIZED.ordinal
    }
}
