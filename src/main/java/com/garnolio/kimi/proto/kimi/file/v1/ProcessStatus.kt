/*
 * Maps numeric processing states onto a Kotlin enum with the same lenient decoding as FileType.
 * Serializer writes values with the generated serializer. On reading, Descriptor resolves a
 * declared name directly or a numeric string through forNumber. Catching SerializationException
 * makes every failed or unknown read come back as UNRECOGNIZED, so callers never see a decode
 * error for this field.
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
@Serializable(with = ProcessStatus.Serializer::class)
public enum class ProcessStatus(
  val number: Int,
) {
  PROCESS_STATUS_UNSPECIFIED(0),
  PROCESS_STATUS_PENDING(1),
  PROCESS_STATUS_PROCESSING(2),
  PROCESS_STATUS_SUCCESS(3),
  PROCESS_STATUS_FAILED(4),
  UNRECOGNIZED(-1),
  ;

  public companion object {
    /**
     * Every number except 0..4 falls to UNRECOGNIZED, including negatives.
     */
    public fun forNumber(number: Int): ProcessStatus = when (number) {
      0 -> PROCESS_STATUS_UNSPECIFIED
      1 -> PROCESS_STATUS_PENDING
      2 -> PROCESS_STATUS_PROCESSING
      3 -> PROCESS_STATUS_SUCCESS
      4 -> PROCESS_STATUS_FAILED
      else -> UNRECOGNIZED
    }
  }

  internal class Descriptor(
    val d: KSerializer<ProcessStatus>,
  ) : kotlinx.serialization.descriptors.SerialDescriptor by d.descriptor {
    // Accepts both enum names and proto numbers; unknown values map to UNRECOGNIZED.
    override fun getElementIndex(name: String): Int {
      val index = d.descriptor.getElementIndex(name)
      return when {
        index >= 0 -> index
        else -> {
          val intValue = name.toIntOrNull()
          // For example, "2" maps to PROCESS_STATUS_PROCESSING.ordinal, 2; "9" or "done" maps to
          // UNRECOGNIZED.ordinal, 5.
          if (intValue != null) ProcessStatus.forNumber(intValue).ordinal else UNRECOGNIZED.ordinal
        }
      }
    }
  }

  internal class Serializer : KSerializer<ProcessStatus> {
    val d: KSerializer<ProcessStatus> = generatedSerializer()

    override val descriptor: SerialDescriptor = Descriptor(d)

    override fun serialize(encoder: Encoder, value: ProcessStatus) = d.serialize(encoder, value)

    override fun deserialize(decoder: Decoder): ProcessStatus = try {
      // An index outside entries falls back to UNRECOGNIZED through getOrElse.
      ProcessStatus.entries.getOrElse(decoder.decodeEnum(descriptor)) { UNRECOGNIZED }
    } catch (exception: SerializationException) {
      UNRECOGNIZED
    }
  }
}
