/*
 * Carries one raw message string, serialized as rawMessage and empty by default, plus a mutable
 * Builder for copy-and-edit.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class GetRawShareChatResponse(
	@SerialName("rawMessage")
	val rawMessage: String = "",
) {
	fun newBuilder(): Builder = Builder(this)

	class Builder(
		message: GetRawShareChatResponse = GetRawShareChatResponse()
	) {
		var rawMessage: String = message.rawMessage
		// Creates a new response and leaves the copied source unchanged.
		fun build(): GetRawShareChatResponse = GetRawShareChatResponse(
			rawMessage = rawMessage,
		)
	}
}
