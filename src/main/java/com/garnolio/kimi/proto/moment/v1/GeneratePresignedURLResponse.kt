/*
 * Carries a presigned upload response of three strings, mapped to matching JSON keys and
 * defaulting to empty when absent. newBuilder() copies the values into a mutable Builder, whose
 * build() returns a new instance, so edits never touch the original.
 */
package com.garnolio.kimi.proto.moment.v1

import androidx.compose.runtime.Stable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class GeneratePresignedURLResponse(
    @SerialName("uploadUrl")
    val uploadUrl: String = "",
    @SerialName("objectName")
    val objectName: String = "",
    @SerialName("fileId")
    val fileId: String = ""
) {
    fun newBuilder(): Builder {
        return Builder(this)
    }

    /**
     * With no argument, the builder starts from all-empty fields.
     */
    class Builder(response: GeneratePresignedURLResponse = GeneratePresignedURLResponse()) {
        var uploadUrl: String = response.uploadUrl
        var objectName: String = response.objectName
        var fileId: String = response.fileId

        fun build(): GeneratePresignedURLResponse {
            return GeneratePresignedURLResponse(
                uploadUrl = uploadUrl,
                objectName = objectName,
                fileId = fileId
            )
        }
    }
}
