/*
 * Serializable request carrying file ids under the key "fileIds"; newBuilder hands the values to a
 * Builder whose mutable copy is edited and then turned back into a new request by build.
 */
package com.garnolio.kimi.proto.kimi.gateway.file.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GetFileParseProgressRequest(
    @SerialName("fileIds")
    val fileIds: List<String> = efficientListOf(),
) {
    val fileIdsList: List<String>
        get() = fileIds

    val fileIdsCount: Int
        get() = fileIds.size

    fun newBuilder(): Builder {
        return Builder(this)
    }

    class Builder(request: GetFileParseProgressRequest = GetFileParseProgressRequest()) {

        /**
         * toMutableList makes a fresh copy, so editing the builder leaves the source request
         * unchanged, and build copies again with toList.
         */
        var fileIds: MutableList<String> = request.fileIds.toMutableList()

        fun build(): GetFileParseProgressRequest {
            return GetFileParseProgressRequest(
                fileIds = fileIds.toList(),
            )
        }
    }
}
