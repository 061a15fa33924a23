/*
 * Carries one tool reply string, serialized under the key result, and a builder that copies a
 * reply, allows edits and builds a new one.
 */
package com.garnolio.kimi.proto.kimi.chatty.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GenericToolReply(
    @SerialName("result")
    val result: String = ""
) {
    fun newBuilder(): Builder = Builder(this)

    /**
     * With no argument, the builder starts from an empty result.
     */
    class Builder(message: GenericToolReply = GenericToolReply()) {
        var result: String = message.result

        fun build(): GenericToolReply {
            return GenericToolReply(
                result = result
            )
        }
    }
}
