/*
 * Wraps a message count in a serializable value; newBuilder copies it into a mutable Builder whose
 * build returns a new immutable instance.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetOriginalMessageCountResponse(
    @SerialName("messageCount")
    val messageCount: Int = 0
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(message: GetOriginalMessageCountResponse = GetOriginalMessageCountResponse()) {
        var messageCount: Int = message.messageCount

        fun build(): GetOriginalMessageCountResponse = GetOriginalMessageCountResponse(
            messageCount = messageCount
        )
    }
}
