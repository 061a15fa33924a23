/*
 * Maps artifact type numbers to enum entries and reads and writes them with kotlinx.serialization,
 * turning unknown input into UNRECOGNIZED instead of failing. Writing goes through the generated
 * serializer unchanged. Reading goes through the custom Descriptor, which accepts an entry name or
 * a numeric string.
 */
package com.garnolio.kimi.proto.kimi.artifact.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Artifact 类型
 */
@Serializable(with = ArtifactType.Serializer::class)
@KeepGeneratedSerializer
enum class ArtifactType(val number: Int) {
    /**
     * 未指定
     */
    ARTIFACT_TYPE_UNSPECIFIED(0),
    /**
     * Markdown 文档
     */
    ARTIFACT_TYPE_MARKDOWN(1),
    /**
     * 代码文件
     */
    ARTIFACT_TYPE_CODE(2),
    /**
     * 幻灯片 JSON 载荷
     */
    ARTIFACT_TYPE_SLIDES_JSON(3),
    /**
     * 幻灯片 HTML 载荷
     */
    ARTIFACT_TYPE_SLIDES_HTML(4),
    /**
     * Catch-all entry: forNumber maps -1 and every other unlisted number here, and its ordinal is
     * 5, not -1.
     */
    UNRECOGNIZED(-1),
    ;

    companion object {
        fun forNumber(number: Int): ArtifactType = when (number) {
            0 -> ARTIFACT_TYPE_UNSPECIFIED
            1 -> ARTIFACT_TYPE_MARKDOWN
            2 -> ARTIFACT_TYPE_CODE
            3 -> ARTIFACT_TYPE_SLIDES_JSON
            4 -> ARTIFACT_TYPE_SLIDES_HTML
            else -> UNRECOGNIZED
        }
    }

    class Serializer : KSerializer<ArtifactType> {
        val d: KSerializer<ArtifactType> = ArtifactType.generatedSerializer()
        override val descriptor: SerialDescriptor = Descriptor(d)

        override fun serialize(encoder: Encoder, value: ArtifactType) {
            d.serialize(encoder, value)
        }

        /**
         * decodeEnum returns an ordinal index, so an index past the entries and a
         * SerializationException both become UNRECOGNIZED.
         */
        override fun deserialize(decoder: Decoder): ArtifactType = try {
            ArtifactType.entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
        } catch (_: SerializationException) {
            UNRECOGNIZED
        }
    }

    /**
     * Only element lookup differs from the generated descriptor. For example, "3" is not an entry
     * name, so it parses to 3, forNumber gives ARTIFACT_TYPE_SLIDES_JSON, and ordinal 3 is
     * returned. Any other unknown text gives UNRECOGNIZED's ordinal.
     */
    class Descriptor(
        val d: KSerializer<ArtifactType>,
    ) : SerialDescriptor by d.descriptor {
        /**
         * Looks up the element by name first, then by its numeric value.
         */
        override fun getElementIndex(name: String): Int = d.descriptor.getElementIndex(name)
            .takeIf { it >= 0 } ?: run {
            // 回退到基于数字的查找
            name.toIntOrNull()
                ?.let { forNumber(it) }
                ?.ordinal
                ?: UNRECOGNIZED.ordinal
        }
    }
}
