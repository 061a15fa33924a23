/*
 * Defines block and unblock actions with fixed proto numbers and tolerant decoding. Writing goes
 * through the generated serializer, while reading uses a Descriptor that also resolves numeric
 * names, and anything unknown or undecodable maps to UNRECOGNIZED.
 */
package com.garnolio.kimi.proto.moment.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = BlockAction.Serializer::class)
@KeepGeneratedSerializer
enum class BlockAction(val number: Int) {
    BLOCK_ACTION_UNSPECIFIED(0),
    BLOCK_ACTION_BLOCK(1),
    BLOCK_ACTION_UNBLOCK(2),
    UNRECOGNIZED(-1);
    companion object {
        /**
         * Numbers other than 0, 1 and 2 fall through to UNRECOGNIZED, so -1 maps back to
         * UNRECOGNIZED as well.
         */
        fun forNumber(number: Int): BlockAction {
            return when (number) {
                0 -> BLOCK_ACTION_UNSPECIFIED
                1 -> BLOCK_ACTION_BLOCK
                2 -> BLOCK_ACTION_UNBLOCK
                else -> UNRECOGNIZED
            }
        }
    }
    class Serializer: KSerializer<BlockAction> {
        val d = BlockAction.generatedSerializer()
        override val descriptor: SerialDescriptor = Descriptor(d)
        override fun deserialize(decoder: Decoder): BlockAction {
            return try {
                // Decoding errors are caught below, so a bad value yields UNRECOGNIZED rather than
                // an exception.
                BlockAction.entries.getOrNull(decoder.decodeEnum(descriptor)) ?: BlockAction.UNRECOGNIZED
            } catch (_: SerializationException) {
                BlockAction.UNRECOGNIZED
            }
        }
        override fun serialize(encoder: Encoder, value: BlockAction) {
            d.serialize(encoder, value)
        }
    }
    class Descriptor(val d: KSerializer<BlockAction>) : SerialDescriptor by d.descriptor {
        override fun getElementIndex(name: String): Int {
            val index = d.descriptor.getElementIndex(name)
            if (index < 0) {
                // Names that are not enum constants are read as proto numbers
                val number = name.toIntOrNull() ?: return BlockAction.UNRECOGNIZED.ordinal
                return BlockAction.forNumber(number).ordinal
            }
            // Known constant names keep the generated index unchanged.
            return index
        }
    }
}
