/*
 * Maps text type values to Kotlin constants and never fails on unknown input. Serializer wraps the
 * plugin-generated serializer. Encoding is passed to it unchanged. Decoding goes through
 * Descriptor, which accepts a constant name or a numeric string. Any unmatched value, out-of-range
 * index or decoding exception becomes UNRECOGNIZED.
 */
package com.garnolio.kimi.proto.moment.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@KeepGeneratedSerializer
@Serializable(with = TextType.Serializer::class)
enum class TextType(
  val number: Int,
) {
  TEXT_TYPE_UNSPECIFIED(
    number = 0,
  ),
  TEXT_TYPE_MARKDOWN(
    number = 1,
  ),
  TEXT_TYPE_PLAIN_TEXT(
    number = 2,
  ),
  UNRECOGNIZED(
    number = -1,
  );

  companion object {
    /**
     * Any number other than 0, 1 or 2, for example 5, gives UNRECOGNIZED.
     */
    fun forNumber(value: Int): TextType = when (value) {
      0 -> TEXT_TYPE_UNSPECIFIED
      1 -> TEXT_TYPE_MARKDOWN
      2 -> TEXT_TYPE_PLAIN_TEXT
      else -> UNRECOGNIZED
    }
  }

  class Serializer : KSerializer<TextType> {
    val d: KSerializer<TextType> = generatedSerializer()

    override val descriptor: SerialDescriptor = Descriptor(d)

    override fun deserialize(decoder: Decoder): TextType {
      // A SerializationException from decodeEnum is swallowed, so a bad value yields UNRECOGNIZED
      // instead of failing the enclosing message.
      return try {
        val index = decoder.decodeEnum(descriptor)
        // getOrElse covers indexes outside entries.
        entries.getOrElse(index) { TextType.UNRECOGNIZED }
      } catch (ignored: SerializationException) {
        TextType.UNRECOGNIZED
      }
    }

    override fun serialize(encoder: Encoder, `value`: TextType) {
      // The numeric fallback therefore applies only when decoding.
      d.serialize(encoder, value)
    }
  }

  // Accepts element names and numeric values; unknown input maps to UNRECOGNIZED.
  class Descriptor(
    val d: KSerializer<TextType>,
  ) : SerialDescriptor by d.descriptor {
    /**
     * Lookup by name comes first, and the name is read as a number only when that lookup returns a
     * negative index.
     */
    override fun getElementIndex(name: String): Int {
      val index = d.descriptor.getElementIndex(name)
      return if (index >= 0) {
        index
      } else {
        // forNumber picks the constant, and its ordinal becomes the element index. For example,
        // "1" gives TEXT_TYPE_MARKDOWN at ordinal 1, while "9" gives UNRECOGNIZED at ordinal 3,
        // not its number -1.
        name.toIntOrNull()?.let { forNumber(it).ordinal }
          ?: TextType.UNRECOGNIZED.ordinal
      }
    }
  }
}
