/*
 * Carries one chatShareId string, serialized under that key and empty by default, plus a mutable
 * Builder for copy-and-edit.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class GetRawShareChatV2Request(
	@SerialName("chatShareId")
	val chatShareId: String = "",
) {
	fun newBuilder(): Builder = Builder(this)

	/**
	 * The Builder defaults to an empty request, so building without edits gives an empty
	 * chatShareId.
	 */
	class Builder(
		message: GetRawShareChatV2Request = GetRawShareChatV2Request()
	) {
		var chatShareId: String = message.chatShareId
		fun build(): GetRawShareChatV2Request = GetRawShareChatV2Request(
			chatShareId = chatShareId,
		)
	}
}
