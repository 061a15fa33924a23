/*
 * Serializable enum of stage names, each with a wire number that differs from its ordinal after
 * the first eight entries. Serializer decodes through Descriptor, which accepts an entry name or a
 * numeric string, and unknown or failing input becomes UNRECOGNIZED.
 */
package com.garnolio.kimi.proto.kimi.chatty.v1

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = StageName.Serializer::class)
enum class StageName(
    val number: Int,
) {
    STAGE_NAME_UNSPECIFIED(0),
    STAGE_NAME_RESEARCH(1),
    STAGE_NAME_REPORT(2),
    STAGE_NAME_OUTLINE(3),
    STAGE_NAME_PART_REPORT(4),
    STAGE_NAME_FINAL_REPORT(5),
    STAGE_NAME_HTML_REPORT(6),
    STAGE_NAME_CLARIFY(7),
    STAGE_NAME_THINKING(11),
    STAGE_NAME_OKC_REACT(21),
    STAGE_NAME_SUMMARY(31),
    UNRECOGNIZED(-1),
    ;

    class Serializer : kotlinx.serialization.KSerializer<StageName> {
        val d = StageName.generatedSerializer()

        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            Descriptor(d)

        override fun deserialize(decoder: Decoder): StageName {
            return try {
                // decodeEnum returns an ordinal, and an index outside entries falls back to
                // UNRECOGNIZED instead of throwing.
                StageName.entries.getOrElse(decoder.decodeEnum(descriptor)) { StageName.UNRECOGNIZED }
            } catch (e: kotlinx.serialization.SerializationException) {
                StageName.UNRECOGNIZED
            }
        }

        override fun serialize(
            encoder: Encoder,
            value: StageName,
        ) {
            // Encoding goes through the generated serializer, so the number field plays no part in
            // the output.
            d.serialize(encoder, value)
        }
    }

    class Descriptor(
        val d: kotlinx.serialization.KSerializer<StageName>,
    ) : kotlinx.serialization.descriptors.SerialDescriptor by d.descriptor {
        // Unknown element names fall back to parsing the name as a numeric enum value
        override fun getElementIndex(name: String): Int {
            val index = d.descriptor.getElementIndex(name)
            return if (index >= 0) {
                index
            } else {
                // Example: "11" maps through forNumber to STAGE_NAME_THINKING, ordinal 8. "8" has
                // no entry and "abc" is not a number, so both give UNRECOGNIZED's ordinal 11.
                forNumber(name.toIntOrNull() ?: return StageName.UNRECOGNIZED.ordinal).ordinal
            }
        }
    }

    companion object {
        /**
         * Gaps such as 8 to 10, and every other unlisted value, give UNRECOGNIZED.
         */
        fun forNumber(value: Int) =
            when (value) {
                0 -> STAGE_NAME_UNSPECIFIED
                1 -> STAGE_NAME_RESEARCH
                2 -> STAGE_NAME_REPORT
                3 -> STAGE_NAME_OUTLINE
                4 -> STAGE_NAME_PART_REPORT
                5 -> STAGE_NAME_FINAL_REPORT
                6 -> STAGE_NAME_HTML_REPORT
                7 -> STAGE_NAME_CLARIFY
                11 -> STAGE_NAME_THINKING
                21 -> STAGE_NAME_OKC_REACT
                31 -> STAGE_NAME_SUMMARY
                else -> UNRECOGNIZED
            }
    }
}
