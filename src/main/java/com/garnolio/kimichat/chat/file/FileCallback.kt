package com.garnolio.kimichat.chat.file

import com.garnolio.kimichat.chat.model.FileUploadInfo
import com.garnolio.kimi.proto.kimi.gateway.file.v1.File

/**
 * Follows one attached file: selected, then uploaded or failed.
 */
interface FileCallback {
    /** The file was picked or pasted; its upload is about to start. */
    fun onFileSelected(fileInfo: FileUploadInfo)

    /** The chat service holds the file now, as [file]. */
    fun onUploadSuccess(fileInfo: FileUploadInfo, file: File)

    /** The upload did not happen; [message] says why. */
    fun onUploadFailed(fileInfo: FileUploadInfo, message: String)
}
