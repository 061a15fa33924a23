/*
 * Carries a list of public URL strings as a serializable, Compose-stable response, with read-only
 * accessors for the list and its size. Changes go through Builder: newBuilder seeds it from this
 * instance, and build returns a new response.
 */
package com.garnolio.kimi.proto.kimi.gateway.mcp.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class BatchGetOutputImagesResponse(
    @SerialName("publicUrl")
    val publicUrl: List<String> = efficientListOf(),
) {
    val publicUrlList: List<String>
        get() = this.publicUrl

    val publicUrlCount: Int
        get() = this.publicUrl.size

    fun newBuilder(): Builder {
        return Builder(this)
    }

    class Builder(
        response: BatchGetOutputImagesResponse = BatchGetOutputImagesResponse(),
    ) {

        /**
         * Copied from the source response, so builder edits never reach it; build copies the list
         * again.
         */
        var publicUrl: List<String> = response.publicUrl.toMutableList()

        fun build(): BatchGetOutputImagesResponse {
            return BatchGetOutputImagesResponse(
                publicUrl = publicUrl.toList(),
            )
        }

    }
}
