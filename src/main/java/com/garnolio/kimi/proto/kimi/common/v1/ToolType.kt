/*
 * Maps protobuf-style integer numbers to ToolType constants and plugs a lenient serializer into
 * kotlinx.serialization. Decoding goes through Serializer, whose Descriptor also accepts a numeric
 * string as an element name. Any value that matches neither a name nor a known number becomes
 * UNRECOGNIZED instead of failing.
 */
package com.garnolio.kimi.proto.kimi.common.v1

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ToolType.Serializer::class)
@KeepGeneratedSerializer
enum class ToolType(
  val number: Int,
) {
  TOOL_TYPE_UNSPECIFIED(0),
  TOOL_TYPE_SEARCH(1),
  TOOL_TYPE_IMAGE_GENERATION(2),
  TOOL_TYPE_SEMANTIC_MEMORY(3),
  TOOL_TYPE_AUDIO_GENERATION(4),
  TOOL_TYPE_DEVICE_LBS(5),
  TOOL_TYPE_DEVICE_TOOL(6),
  TOOL_TYPE_PARALLEL_AGENT(7),
  UNRECOGNIZED(-1),
  ;

  class Serializer : KSerializer<ToolType> {
    val d = generatedSerializer()

    override val descriptor: SerialDescriptor = Descriptor(d)

    override fun deserialize(decoder: Decoder): ToolType = try {
      // decodeEnum yields an element index that is used as an ordinal into entries, and getOrNull
      // turns an out-of-range index into UNRECOGNIZED.
      entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
    } catch (e: SerializationException) {
      UNRECOGNIZED
    }

    override fun serialize(encoder: Encoder, value: ToolType) = d.serialize(encoder, value)
  }

  class Descriptor(val d: KSerializer<ToolType>) : SerialDescriptor by d.descriptor {
    @ExperimentalSerializationApi
    override fun getElementIndex(name: String): Int {
      // fall back to parsing the name as a proto number
      val index = d.descriptor.getElementIndex(name)
      // A name that is not a constant name is read as a proto number and that constant's ordinal
      // is returned. For example, "3" gives TOOL_TYPE_SEMANTIC_MEMORY's ordinal 3, while "42" or
      // "abc" give UNRECOGNIZED's ordinal 8.
      if (index >= 0) return index
      return name.toIntOrNull()?.let(::forNumber)?.ordinal ?: UNRECOGNIZED.ordinal
    }
  }

  companion object {
    fun forNumber(number: Int): ToolType = when (number) {
      0 -> TOOL_TYPE_UNSPECIFIED
      1 -> TOOL_TYPE_SEARCH
      2 -> TOOL_TYPE_IMAGE_GENERATION
      3 -> TOOL_TYPE_SEMANTIC_MEMORY
      4 -> TOOL_TYPE_AUDIO_GENERATION
      5 -> TOOL_TYPE_DEVICE_LBS
      6 -> TOOL_TYPE_DEVICE_TOOL
      7 -> TOOL_TYPE_PARALLEL_AGENT
      else -> UNRECOGNIZED
    }
  }
}
