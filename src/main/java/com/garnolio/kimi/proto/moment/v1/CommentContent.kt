/*
 * Serializable comment body holding only text, defaulting to empty; newBuilder copies it into a
 * mutable Builder whose build() returns a new immutable value.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class CommentContent(
    @SerialName("text") val text: String = ""
) {
    fun newBuilder() = Builder(this)

    class Builder(content: CommentContent = CommentContent()) {
        var text: String = content.text

        fun build() = CommentContent(text)
    }
}
