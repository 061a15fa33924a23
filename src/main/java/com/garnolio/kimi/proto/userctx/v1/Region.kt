/*
 * Maps numbered region values to enum entries and tolerates unknown input when decoding. Encoding
 * goes through the generated serializer, while decoding goes through a Descriptor that accepts
 * names or decimal numbers. Anything unresolved decodes as UNRECOGNIZED.
 */
package com.garnolio.kimi.proto.userctx.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** 地区 */
@KeepGeneratedSerializer
@Serializable(with = Region.Serializer::class)
enum class Region(
    val number: Int,
) {
    /** 未指定 */
    REGION_UNSPECIFIED(0),

    /** 中国大陆 */
    REGION_CN(1),

    /** 海外 */
    REGION_OVERSEA(2),

    UNRECOGNIZED(-1),
    ;

    companion object {
        fun forNumber(value: Int): Region = when(value) {
            0 -> REGION_UNSPECIFIED
            1 -> REGION_CN
            2 -> REGION_OVERSEA
            else -> UNRECOGNIZED
        }
    }

    internal class Descriptor(val d: KSerializer<Region>): SerialDescriptor by d.descriptor {
        /**
         * A miss on the serial name falls back to parsing an int: "2" maps to REGION_OVERSEA at
         * ordinal 2, while "5" or "cn" map to UNRECOGNIZED at ordinal 3. The result must be an
         * ordinal because deserialize indexes entries with it.
         */
        override fun getElementIndex(name: String): Int {
            d.descriptor.getElementIndex(name).let { index ->
                if (index >= 0) {
                    return index
                }
            }
            return name.toIntOrNull()?.let { forNumber(it).ordinal }?: UNRECOGNIZED.ordinal
        }
    }

    internal class Serializer: KSerializer<Region> {
        val d = generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun serialize(
            encoder: Encoder,
            value: Region
        ) = d.serialize(encoder, value)

        /**
         * Catching SerializationException means an unknown or malformed value yields UNRECOGNIZED
         * instead of propagating, and getOrNull covers any index past the last entry.
         */
        override fun deserialize(decoder: Decoder): Region = try {
            Region.entries.getOrNull(decoder.decodeEnum(descriptor))?: Region.UNRECOGNIZED
        } catch (e: SerializationException) {
            Region.UNRECOGNIZED
        }
    }
}
