/*
 * Converts tool execution error codes between wire numbers and enum constants, and supplies a
 * lenient serializer for them. Serializer writes through the generated serializer. On reading,
 * Descriptor tries a known name first, then a numeric string through forNumber, and otherwise
 * returns UNRECOGNIZED, so unknown input does not throw.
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
 * 工具执行错误码。
 */
@KeepGeneratedSerializer
@Serializable(with = ToolErrorCode.Serializer::class)
public enum class ToolErrorCode(
    public val number: Int,
) {
    /**
     * 未指定错误码。
     */
    TOOL_ERROR_CODE_UNSPECIFIED(0),
    /**
     * 工具未找到。
     */
    TOOL_ERROR_CODE_TOOL_NOT_FOUND(1),
    /**
     * 工具参数无效。
     */
    TOOL_ERROR_CODE_INVALID_ARGUMENTS(3),
    /**
     * 工具执行超时。
     */
    TOOL_ERROR_CODE_TIMEOUT(4),
    /**
     * 工具执行权限不足。
     */
    TOOL_ERROR_CODE_PERMISSION_DENIED(5),
    /**
     * Catch-all for any number or name that has no constant of its own; its -1 is not a defined
     * code.
     */
    UNRECOGNIZED(-1),
    ;

    public class Descriptor(
        public val d: KSerializer<ToolErrorCode>,
    ) : SerialDescriptor by d.descriptor {
        // Unknown names are also accepted as numeric values and mapped through forNumber.
        override fun getElementIndex(name: String): Int {
            val index = d.descriptor.getElementIndex(name)
            if (index >= 0) return index
            val number = name.toIntOrNull()
            // Ordinals and numbers differ here: "3" yields INVALID_ARGUMENTS at ordinal 2, while
            // "2" has no constant and yields UNRECOGNIZED at ordinal 5.
            if (number != null) return ToolErrorCode.forNumber(number).ordinal
            return ToolErrorCode.UNRECOGNIZED.ordinal
        }
    }

    public class Serializer : KSerializer<ToolErrorCode> {
        public val d: KSerializer<ToolErrorCode> = ToolErrorCode.generatedSerializer()

        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun deserialize(decoder: Decoder): ToolErrorCode {
            return try {
                val index = decoder.decodeEnum(descriptor)
                // Maps an index outside entries to UNRECOGNIZED instead of failing.
                ToolErrorCode.entries.getOrNull(index) ?: ToolErrorCode.UNRECOGNIZED
            } catch (e: SerializationException) {
                ToolErrorCode.UNRECOGNIZED
            }
        }

        override fun serialize(encoder: Encoder, `value`: ToolErrorCode): Unit = d.serialize(encoder,
                value)
    }

    public companion object {
        /**
         * Number 2 has no case, so it falls through to UNRECOGNIZED like every other unlisted
         * value.
         */
        public fun forNumber(number: Int): ToolErrorCode = when (number) {
            0 -> TOOL_ERROR_CODE_UNSPECIFIED
            1 -> TOOL_ERROR_CODE_TOOL_NOT_FOUND
            3 -> TOOL_ERROR_CODE_INVALID_ARGUMENTS
            4 -> TOOL_ERROR_CODE_TIMEOUT
            5 -> TOOL_ERROR_CODE_PERMISSION_DENIED
            else -> UNRECOGNIZED
        }
    }
}
