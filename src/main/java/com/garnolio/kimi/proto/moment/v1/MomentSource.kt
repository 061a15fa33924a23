/*
 * Wraps the moment source enum so that reading never throws on an unknown value. Names this build
 * lacks, numbers other than 0 and decoder failures all give UNRECOGNIZED. Serialization delegates
 * to the generated serializer. Deserialization first maps names through Descriptor and then maps
 * any index outside entries to the fallback.
 */
package com.garnolio.kimi.proto.moment.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Declaration order sets the ordinals that decodeEnum indices refer to; number is the proto value,
 * not the ordinal.
 */
@KeepGeneratedSerializer
@Serializable(with = MomentSource.Serializer::class)
enum class MomentSource(
    val number: Int,
) {
    MOMENT_SOURCE_UNSPECIFIED(0),
    UNRECOGNIZED(-1),
    ;

    companion object {
        /**
         * Any number other than 0, including -1, yields UNRECOGNIZED.
         */
        fun forNumber(number: Int): MomentSource =
            when (number) {
                // 0 is the only number with its own constant; forNumber(3) and forNumber(-1) both
                // return UNRECOGNIZED.
                0 -> MOMENT_SOURCE_UNSPECIFIED
                else -> UNRECOGNIZED
            }
    }

    class Serializer : KSerializer<MomentSource> {
        val d = generatedSerializer()
        /**
         * Because this descriptor is the one passed to decodeEnum, its getElementIndex decides
         * which ordinal a decoded name becomes.
         */
        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): MomentSource =
            try {
                // An index past entries and a decoding failure both end as UNRECOGNIZED instead of
                // throwing.
                entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
            } catch (e: SerializationException) {
                UNRECOGNIZED
            }

        override fun serialize(
            encoder: Encoder,
            value: MomentSource,
        ) = d.serialize(encoder, value)
    }

    /**
     * Known names resolve first; a numeric name goes through forNumber, anything else gives
     * UNRECOGNIZED's ordinal.
     */
    class Descriptor(
        val d: KSerializer<MomentSource>,
    ) : SerialDescriptor by d.descriptor {
        /**
         * Lookup order: exact name first; then an integer string through forNumber, so "0" gives 0
         * and "42" gives 1; then ordinal 1 for any other text.
         */
        override fun getElementIndex(name: String): Int =
            d.descriptor.getElementIndex(name)
                .takeIf { it >= 0 }
                ?: name.toIntOrNull()?.let { forNumber(it).ordinal }
                ?: UNRECOGNIZED.ordinal
    }
}
