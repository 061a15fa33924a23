/*
 * Carries a tool request as name and args strings, serialized under those keys, with a builder
 * that copies a request for editing.
 */
package com.garnolio.kimi.proto.kimi.chatty.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GenericToolRequest(
    @SerialName("name")
    val name: String = "",
    @SerialName("args")
    val args: String = ""
) {
    fun newBuilder(): Builder = Builder(this)

    class Builder(message: GenericToolRequest = GenericToolRequest()) {
        var name: String = message.name
        var args: String = message.args

        // Returns a new request from the builder's current fields and leaves the copied source
        // request unchanged.
        fun build(): GenericToolRequest {
            return GenericToolRequest(
                name = name,
                args = args
            )
        }
    }
}
