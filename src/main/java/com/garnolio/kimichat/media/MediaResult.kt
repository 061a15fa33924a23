/*
 * Carries a media item to upload. fromFileUploadInfo copies the upload info's uri into localPath
 * and keeps its type text as it is.
 */
package com.garnolio.kimichat.media

import com.garnolio.kimichat.chat.model.FileUploadInfo

/**
 * A picked or pasted media item on this machine: the local file to upload and its kind ("image" or
 * "file").
 */
data class MediaResult(
    var localPath: String = "",
    var type: String = "",
) {
    companion object {
        fun fromFileUploadInfo(fileInfo: FileUploadInfo): MediaResult =
            MediaResult(localPath = fileInfo.uri, type = fileInfo.type)
    }
}
