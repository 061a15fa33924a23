/*
 * Maps four numbered severity levels, plus UNRECOGNIZED, to and from serialized form. Encoding
 * goes straight through the generated serializer. Decoding goes through a wrapping Descriptor, so
 * an unknown name that parses as an integer resolves via forNumber, and anything else, including
 * decoding errors, yields UNRECOGNIZED instead of failing.
 */
package com.garnolio.kimi.proto.kimi.chat.v1

import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@KeepGeneratedSerializer
@Serializable(with = Severity.Serializer::class)
enum class Severity(val number: Int) {
	SEVERITY_UNSPECIFIED(0),
	SEVERITY_INFO(1),
	SEVERITY_BLOCK_RETRACT(2),
	SEVERITY_MESSAGE_RETRACT(3),
	UNRECOGNIZED(-1);

	class Descriptor(val d: KSerializer<Severity>) : SerialDescriptor by d.descriptor {
		// Unknown names are tried as enum numbers, falling back to UNRECOGNIZED
		override fun getElementIndex(name: String): Int =
			d.descriptor.getElementIndex(name).takeUnless {
				// Example: "2" matches no element name, parses to 2, and forNumber gives
				// SEVERITY_BLOCK_RETRACT, so ordinal 2 is returned; "9" gives UNRECOGNIZED's
				// ordinal 4.
				it < 0 } ?: name.toIntOrNull()?.let { forNumber(it) }?.ordinal ?: UNRECOGNIZED.ordinal
	}

	class Serializer : KSerializer<Severity> {
		val d: KSerializer<Severity> = Severity.generatedSerializer()

		override val descriptor: SerialDescriptor = Descriptor(d)

		override fun serialize(encoder: Encoder, value: Severity) {
			d.serialize(encoder, value)
		}

		// Any value that cannot be decoded becomes UNRECOGNIZED
		override fun deserialize(decoder: Decoder): Severity =
			try {
				// getOrNull turns any index outside 0..4 into UNRECOGNIZED.
				entries.getOrNull(decoder.decodeEnum(descriptor)) ?: Severity.UNRECOGNIZED
			} catch (e: SerializationException) {
				Severity.UNRECOGNIZED
			}
	}

	companion object {
		/**
		 * Both -1 and any unlisted value give UNRECOGNIZED.
		 */
		fun forNumber(value: Int): Severity {
			return when (value) {
				0 -> SEVERITY_UNSPECIFIED
				1 -> SEVERITY_INFO
				2 -> SEVERITY_BLOCK_RETRACT
				3 -> SEVERITY_MESSAGE_RETRACT

				else -> UNRECOGNIZED
			}
		}
	}
}
