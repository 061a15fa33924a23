/*
 * Wraps protobuf-style enum values in a Kotlin enum and makes kotlinx.serialization decoding
 * lenient. Encoding goes through the generated serializer unchanged. Decoding goes through a
 * Descriptor that accepts declared names first, then numeric strings via forNumber. Any value it
 * cannot resolve, and any SerializationException, yields UNRECOGNIZED instead of an error.
 */
package com.garnolio.kimi.proto.kimi.file.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@KeepGeneratedSerializer
@Serializable(with = FileType.Serializer::class)
public enum class FileType(
  val number: Int,
) {
  FILE_TYPE_UNSPECIFIED(0),
  FILE_TYPE_URL(1),
  FILE_TYPE_DOCUMENT(2),
  FILE_TYPE_IMAGE(3),
  FILE_TYPE_VIDEO(4),
  FILE_TYPE_AUDIO(5),
  FILE_TYPE_AIPPT(6),
  FILE_TYPE_SLIDES(7),
  UNRECOGNIZED(-1),
  ;

  public companion object {
    /**
     * Numbers outside 0..7 return UNRECOGNIZED, whose ordinal is 8 rather than its number -1.
     */
    public fun forNumber(number: Int): FileType = when (number) {
      0 -> FILE_TYPE_UNSPECIFIED
      1 -> FILE_TYPE_URL
      2 -> FILE_TYPE_DOCUMENT
      3 -> FILE_TYPE_IMAGE
      4 -> FILE_TYPE_VIDEO
      5 -> FILE_TYPE_AUDIO
      6 -> FILE_TYPE_AIPPT
      7 -> FILE_TYPE_SLIDES
      else -> UNRECOGNIZED
    }
  }

  internal class Descriptor(
    val d: KSerializer<FileType>,
  ) : kotlinx.serialization.descriptors.SerialDescriptor by d.descriptor {
    // Accepts both enum names and proto numbers; unknown values map to UNRECOGNIZED.
    override fun getElementIndex(name: String): Int {
      // The delegated lookup returns a negative index for a name that is not a declared entry,
      // which sends it to the numeric fallback.
      val index = d.descriptor.getElementIndex(name)
      return when {
        index >= 0 -> index
        else -> {
          val intValue = name.toIntOrNull()
          // For example, "3" gives FILE_TYPE_IMAGE.ordinal, 3; "42" and "abc" both give
          // UNRECOGNIZED.ordinal, 8.
          if (intValue != null) FileType.forNumber(intValue).ordinal else UNRECOGNIZED.ordinal
        }
      }
    }
  }

  internal class Serializer : KSerializer<FileType> {
    val d: KSerializer<FileType> = generatedSerializer()

    override val descriptor: SerialDescriptor = Descriptor(d)

    override fun serialize(encoder: Encoder, value: FileType) = d.serialize(encoder, value)

    /**
     * The lenient descriptor is passed so that formats resolving names through it get the
     * fallback. getOrElse covers an out-of-range index.
     */
    override fun deserialize(decoder: Decoder): FileType = try {
      FileType.entries.getOrElse(decoder.decodeEnum(descriptor)) { UNRECOGNIZED }
    } catch (exception: SerializationException) {
      UNRECOGNIZED
    }
  }
}
