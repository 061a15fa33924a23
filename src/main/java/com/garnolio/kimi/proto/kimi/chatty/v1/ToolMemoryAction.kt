/*
 * Converts tool memory actions (create, update, delete) between wire numbers and enum constants,
 * with a lenient serializer. Descriptor resolves a name, then a numeric string through forNumber,
 * and then falls back to UNRECOGNIZED. Serializer reads through that descriptor and writes through
 * the generated serializer unchanged.
 */
package com.garnolio.kimi.proto.kimi.chatty.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * 工具记忆操作类型。
 */
@KeepGeneratedSerializer
@Serializable(with = ToolMemoryAction.Serializer::class)
public enum class ToolMemoryAction(
    public val number: Int,
) {
    TOOL_MEMORY_ACTION_UNSPECIFIED(0),
    TOOL_MEMORY_ACTION_CREATE(1),
    TOOL_MEMORY_ACTION_UPDATE(2),
    TOOL_MEMORY_ACTION_DELETE(3),
    /**
     * Fallback for unknown input; its ordinal is 4, which is what the lenient lookups return for
     * it.
     */
    UNRECOGNIZED(-1),
    ;

    public class Descriptor(
        public val d: KSerializer<ToolMemoryAction>,
    ) : SerialDescriptor by d.descriptor {
        // Unknown names are also accepted as numeric values and mapped through forNumber.
        override fun getElementIndex(name: String): Int {
            val index = d.descriptor.getElementIndex(name)
            if (index >= 0) return index
            val number = name.toIntOrNull()
            // Here ordinals match numbers 0 to 3, so "2" gives UPDATE at index 2, while "9" gives
            // UNRECOGNIZED at index 4.
            if (number != null) return ToolMemoryAction.forNumber(number).ordinal
            return ToolMemoryAction.UNRECOGNIZED.ordinal
        }
    }

    public class Serializer : KSerializer<ToolMemoryAction> {
        public val d: KSerializer<ToolMemoryAction> =
            ToolMemoryAction.generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): ToolMemoryAction {
            return try {
                val index = decoder.decodeEnum(descriptor)
                // An index past the last entry becomes UNRECOGNIZED rather than throwing.
                ToolMemoryAction.entries.getOrNull(index) ?: ToolMemoryAction.UNRECOGNIZED
            } catch (e: SerializationException) {
                // Any SerializationException from the decoder also degrades to UNRECOGNIZED.
                ToolMemoryAction.UNRECOGNIZED
            }
        }

        /**
         * Encoding skips the lenient descriptor, so output uses only the generated one.
         */
        override fun serialize(encoder: Encoder, `value`: ToolMemoryAction): Unit =
            d.serialize(encoder, value)
    }

    public companion object {
        public fun forNumber(number: Int): ToolMemoryAction = when (number) {
            0 -> TOOL_MEMORY_ACTION_UNSPECIFIED
            1 -> TOOL_MEMORY_ACTION_CREATE
            2 -> TOOL_MEMORY_ACTION_UPDATE
            3 -> TOOL_MEMORY_ACTION_DELETE
            else -> UNRECOGNIZED
        }
    }
}
