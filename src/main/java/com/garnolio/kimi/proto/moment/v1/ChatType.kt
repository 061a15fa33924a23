/*
 * Maps chat-type wire numbers to enum entries and gives kotlinx.serialization a serializer that
 * does not fail on unknown values. Encoding goes straight to the generated serializer. Decoding
 * calls decodeEnum with the wrapping Descriptor, whose getElementIndex also accepts numeric names,
 * and then turns the resulting index back into an entry.
 */
package com.garnolio.kimi.proto.moment.v1

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KeepGeneratedSerializer

@kotlin.Suppress("RedundantVisibilityModifier", "RedundantSetter")
@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@kotlinx.serialization.Serializable(with = ChatType.Serializer::class)
public enum class ChatType(
  public val number: Int,
) {
  /**
   * For the known entries, the ordinal equals the wire number, from 0 to 5. Adding an entry out of
   * order would break that match.
   */
  CHAT_TYPE_UNSPECIFIED(0),
  CHAT_TYPE_CONTINUE(1),
  CHAT_TYPE_ASK_KIMI(2),
  CHAT_TYPE_REMIX_HTML(3),
  CHAT_TYPE_REMIX_IMAGE(4),
  CHAT_TYPE_REMIX_CODE_ARTIFACT_DEEP_RESEARCH(5),
  /**
   * UNRECOGNIZED has ordinal 6 but number -1. Serializing it goes through the generated serializer
   * like any other entry.
   */
  UNRECOGNIZED(-1),
  ;

  public companion object {
    /**
     * Numbers outside 0 to 5 map to UNRECOGNIZED; for example, forNumber(42) gives UNRECOGNIZED.
     */
    public fun forNumber(`value`: Int): ChatType = when (value) {
      0 -> CHAT_TYPE_UNSPECIFIED
      1 -> CHAT_TYPE_CONTINUE
      2 -> CHAT_TYPE_ASK_KIMI
      3 -> CHAT_TYPE_REMIX_HTML
      4 -> CHAT_TYPE_REMIX_IMAGE
      5 -> CHAT_TYPE_REMIX_CODE_ARTIFACT_DEEP_RESEARCH
      else -> UNRECOGNIZED
    }
  }

  public class Descriptor(
    public val d: kotlinx.serialization.KSerializer<ChatType>,
  ) : kotlinx.serialization.descriptors.SerialDescriptor {
    private val delegate: kotlinx.serialization.descriptors.SerialDescriptor =
        d.descriptor

    /**
     * Names matching an entry resolve first. A name that is not an entry but parses as an integer
     * goes through forNumber, so "4" gives CHAT_TYPE_REMIX_IMAGE's ordinal 4, while "-1" or "abc"
     * gives 6.
     */
    override fun getElementIndex(name: String): Int {
      val index = d.descriptor.getElementIndex(name)
      if (index >= 0) return index

      // Unknown names that are numbers are treated as proto numbers
      return name.toIntOrNull()?.let { forNumber(it).ordinal }
        ?: UNRECOGNIZED.ordinal
    }
    override fun getElementName(index: Int) = delegate.getElementName(index)
    override fun getElementAnnotations(index: Int) = delegate.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int) = delegate.getElementDescriptor(index)
    override fun isElementOptional(index: Int) = delegate.isElementOptional(index)
    override val serialName get() = delegate.serialName
    override val kind get() = delegate.kind
    override val isNullable get() = delegate.isNullable
    override val isInline get() = delegate.isInline
    override val elementsCount get() = delegate.elementsCount
    override val annotations get() = delegate.annotations
  }

  public class Serializer : kotlinx.serialization.KSerializer<ChatType> {
    public val d: kotlinx.serialization.KSerializer<ChatType> =
        ChatType.generatedSerializer()

    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = Descriptor(d)

    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, `value`: ChatType) {
      d.serialize(encoder, value)
    }

    /**
     * A SerializationException thrown while decoding is caught, and the value falls back to
     * UNRECOGNIZED.
     */
    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): ChatType = try {
      val index = decoder.decodeEnum(descriptor)
      entries.getOrNull(index) ?: UNRECOGNIZED
    } catch (e: kotlinx.serialization.SerializationException) {
      UNRECOGNIZED
    }
  }
}
