/*
 * Holds a serializable notification made of a type code and a text message, whose enum decodes
 * unknown input to UNRECOGNIZED instead of throwing. Type.forNumber maps numeric codes to
 * constants. The custom Descriptor lets decodeEnum resolve either a constant name or a numeric
 * string. Builder copies an existing Notification's fields so callers can change them and build a
 * new instance.
 */
@file:OptIn(ExperimentalSerializationApi::class)

package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
@Stable
data class Notification(
  @SerialName("type")
  val type: Type = Type.forNumber(0),
  @SerialName("message")
  val message: String = "",
) {
  /**
   * Gives the numeric code, which is -1 when the type is UNRECOGNIZED.
   */
  val typeValue: Int
    get() = type.number

  @KeepGeneratedSerializer
  @Serializable(with = Type.Serializer::class)
  enum class Type(val number: Int) {
    TYPE_UNSPECIFIED(0),
    TYPE_REWARD(1),
    TYPE_UPGRADE(2),
    TYPE_UPGRADE_K2_TURBO(3),
    TYPE_UPGRADE_K2_THINKING(4),
    UNRECOGNIZED(-1);

    companion object {
      /**
       * Any code outside 0..4 falls to UNRECOGNIZED, including -1 itself; for example,
       * forNumber(7) returns UNRECOGNIZED.
       */
      fun forNumber(value: Int): Type = when (value) {
        0 -> TYPE_UNSPECIFIED
        1 -> TYPE_REWARD
        2 -> TYPE_UPGRADE
        3 -> TYPE_UPGRADE_K2_TURBO
        4 -> TYPE_UPGRADE_K2_THINKING
        else -> UNRECOGNIZED
      }
    }

    // Wraps the generated serializer and falls back to UNRECOGNIZED for unknown values.
    class Serializer : KSerializer<Type> {
      val d: KSerializer<Type> = Type.generatedSerializer()
      override val descriptor: SerialDescriptor = Descriptor(d)

      override fun deserialize(decoder: Decoder): Type {
        return try {
          // getOrNull guards against an out-of-range index, and the catch absorbs decode errors,
          // so an unknown type never fails the whole Notification.
          Type.entries.getOrNull(decoder.decodeEnum(descriptor)) ?: UNRECOGNIZED
        } catch (e: SerializationException) {
          UNRECOGNIZED
        }
      }

      override fun serialize(encoder: Encoder, value: Type) {
        // Encoding goes straight to the generated serializer, so the fallback applies only when
        // decoding.
        d.serialize(encoder, value)
      }
    }

    class Descriptor(val d: KSerializer<Type>) :
      SerialDescriptor by d.descriptor {
      // Accepts enum names as well as numeric values; anything else maps to UNRECOGNIZED.
      override fun getElementIndex(name: String): Int {
        val index = d.descriptor.getElementIndex(name)
        // For example, "TYPE_REWARD" matches by name, "3" parses to TYPE_UPGRADE_K2_TURBO (ordinal
        // 3), and "9" or "abc" yields UNRECOGNIZED's ordinal 5, not its number -1.
        return if (index >= 0) index else name.toIntOrNull()?.let { forNumber(it).ordinal }
          ?: UNRECOGNIZED.ordinal
      }
    }
  }

  fun newBuilder(): Builder = Builder(this)

  class Builder(notification: Notification = Notification()) {
    var type: Notification.Type = notification.type

    var message: String = notification.message

    fun build(): Notification =
      Notification(type, message)
  }
}
