/*
 * Request with nullable title and text, serialized as "title" and "text"; getters read null as
 * empty, while the Builder copies the raw nullable values so absence survives a rebuild.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class RecommendHashtagsRequest(
    @SerialName("title")
    val _title: String? = null,
    @SerialName("text")
    val _text: String? = null,
) {
    val title get() = _title ?: ""
    /**
     * Tells an unset title from an empty string, which title alone cannot.
     */
    val hasTitle get() = null != _title
    val text get() = _text ?: ""
    val hasText get() = null != _text

    class Builder(request: RecommendHashtagsRequest = RecommendHashtagsRequest()) {
        var _title = request._title
        var _text = request._text

        fun build() = RecommendHashtagsRequest(_title = _title, _text = _text)
    }

    fun newBuilder() = Builder(this)
}
