/*
 * Models a request with no serialized content: its only property is @Transient, so
 * kotlinx.serialization skips it and decoding leaves it at 0.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Stable
data class ListHotHashtagsInSearchRequest(
    @Transient
    private val stub: Int = 0,
) {

    fun newBuilder() = Builder(this)

    class Builder(
        request: ListHotHashtagsInSearchRequest = ListHotHashtagsInSearchRequest()
    ) {
        // Copied from the source request, else 0.
        var stub: Int = request.stub

        fun build(): ListHotHashtagsInSearchRequest = ListHotHashtagsInSearchRequest(
            stub = this.stub
        )
    }

}
