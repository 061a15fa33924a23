/*
 * Defines translation styles with protobuf-style numeric codes and a lenient serializer around the
 * generated one. Decoding goes through a custom descriptor that accepts either an entry name or a
 * numeric string. Numbers outside 0–2, unknown names and decode errors all become UNRECOGNIZED.
 * Encoding is left to the generated serializer.
 */
package com.garnolio.kimi.proto.kimi.config.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * 翻译风格配置
 */
@KeepGeneratedSerializer
@Serializable(with = TranslateStyle.Serializer::class)
enum class TranslateStyle(
  val number: Int,
) {
  /**
   * 未设置
   */
  TRANSLATE_STYLE_UNSPECIFIED(0),

  /**
   * 简单翻译
   */
  TRANSLATE_STYLE_SIMPLE(1),

  /**
   * 复杂翻译
   */
  TRANSLATE_STYLE_COMPLEX(2),
  /**
   * Catch-all for unknown input. Its number -1 is never produced by forNumber, which maps every
   * unmatched number here.
   */
  UNRECOGNIZED(-1),
  ;

  class Descriptor(val d: KSerializer<TranslateStyle>) : SerialDescriptor by d.descriptor {
    // Accepts enum names as well as numeric values; anything else maps to UNRECOGNIZED
    override fun getElementIndex(name: String): Int {
      // Name lookup is tried first. For "2", the name lookup gives -1, toIntOrNull gives 2, and
      // the result is COMPLEX's ordinal 2. For "7", forNumber returns UNRECOGNIZED.
      return d.descriptor.getElementIndex(name).takeIf { it >= 0 }
        ?: name.toIntOrNull()?.let { forNumber(it).ordinal }
        ?: UNRECOGNIZED.ordinal
    }
  }

  class Serializer : KSerializer<TranslateStyle> {
    val d: KSerializer<TranslateStyle> = generatedSerializer()

    override val descriptor: SerialDescriptor = Descriptor(d)

    override fun deserialize(decoder: Decoder): TranslateStyle {
      return try {
        // Passing the custom descriptor makes decodeEnum use the lenient getElementIndex above.
        val index = decoder.decodeEnum(descriptor)
        // Guards against an index outside entries instead of throwing.
        entries.getOrElse(index) { UNRECOGNIZED }
      } catch (e: SerializationException) {
        UNRECOGNIZED
      }
    }

    override fun serialize(encoder: Encoder, value: TranslateStyle) {
      // Serialization skips the lenient descriptor and uses the generated serializer unchanged.
      d.serialize(encoder, value)
    }
  }

  companion object {
    fun forNumber(value: Int): TranslateStyle {
      return when (value) {
        0 -> TRANSLATE_STYLE_UNSPECIFIED
        1 -> TRANSLATE_STYLE_SIMPLE
        2 -> TRANSLATE_STYLE_COMPLEX
        else -> UNRECOGNIZED
      }
    }
  }
}
