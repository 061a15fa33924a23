/*
 * Enum of chat operators, each with a wire number, plus a serializer that never fails on unknown
 * input. Decoding goes through Serializer, whose Descriptor also accepts numeric names via
 * forNumber. Anything unmatched, or any SerializationException, becomes UNRECOGNIZED. Encoding
 * goes to the generated serializer unchanged.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@KeepGeneratedSerializer
@Serializable(with = Operator.Serializer::class)
enum class Operator(val number: Int) {
  OPERATOR_UNSPECIFIED(0),

  set(1),

  append(2),

  /** Stands for numbers that have no known constant. */
  UNRECOGNIZED(-1),
  ;

  companion object {
    /**
     * Maps a wire number to its constant: 2 gives append, while 7 or -1 give UNRECOGNIZED.
     */
    fun forNumber(number: Int): Operator =
        when (number) {
          0 -> OPERATOR_UNSPECIFIED
          1 -> set
          2 -> append
          else -> UNRECOGNIZED
        }
  }

  /** Also resolves numeric element names; unknown ones map to [UNRECOGNIZED]. */
  @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
  class Descriptor(
    val d: KSerializer<Operator>,
  ) : SerialDescriptor by d.descriptor {
    override fun getElementIndex(name: String): Int {
      val idx = d.descriptor.getElementIndex(name)
      if (idx >= 0) return idx
      // A negative index means the name is not a declared constant. So "1" parses to 1 and yields
      // set's ordinal 1, and "foo" yields UNRECOGNIZED's ordinal.
      return name.toIntOrNull()?.let { forNumber(it).ordinal } ?: UNRECOGNIZED.ordinal
    }
  }

  /** Serializer that decodes unknown or invalid values as [UNRECOGNIZED]. */
  class Serializer : KSerializer<Operator> {
    val d: KSerializer<Operator> = generatedSerializer()

    override val descriptor: SerialDescriptor = Descriptor(d)

    @Suppress("INVISIBLE_MEMBER")
    override fun deserialize(decoder: Decoder): Operator {
      return try {
        // getOrElse turns an index outside entries into UNRECOGNIZED instead of throwing.
        entries.getOrElse(decoder.decodeEnum(descriptor)) { UNRECOGNIZED }
      } catch (e: SerializationException) {
        UNRECOGNIZED
      }
    }

    override fun serialize(encoder: Encoder, value: Operator) = d.serialize(encoder, value)
  }
}
