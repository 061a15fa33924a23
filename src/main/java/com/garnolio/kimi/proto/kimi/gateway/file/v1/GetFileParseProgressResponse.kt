/*
 * Serializable response listing ParseProgress entries under the key "progresses"; its Builder
 * wraps every entry in its own ParseProgress.Builder for editing, and build turns them back into a
 * new response.
 */
package com.garnolio.kimi.proto.kimi.gateway.file.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetFileParseProgressResponse(
    @SerialName("progresses")
    val progresses: List<ParseProgress> = efficientListOf(),
) {
    val progressesList: List<ParseProgress>
        get() = progresses

    val progressesCount: Int
        get() = progresses.size

    fun newBuilder(): Builder {
        return Builder(this)
    }

    class Builder(response: GetFileParseProgressResponse = GetFileParseProgressResponse()) {

        var progresses: MutableList<ParseProgress.Builder> =
            response.progresses.map { ParseProgress.Builder(it) }.toMutableList()

        /**
         * Each entry builder is built in list order, so the new response keeps the builder's
         * ordering and count.
         */
        fun build(): GetFileParseProgressResponse {
            return GetFileParseProgressResponse(
                progresses = progresses.map { it.build() },
            )
        }
    }
}
