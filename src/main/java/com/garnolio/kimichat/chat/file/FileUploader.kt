/*
 * Uploads one attached file inside the upload context's coroutine scope. It reads the whole file
 * into memory, POSTs the bytes with the common headers, decodes the service's answer as a File,
 * and then reports to the FileCallback on the main thread. Any exception along the way is caught
 * by runCatching and becomes onUploadFailed, whether it comes from reading the file, building the
 * request, a non-success status or an unreadable answer. Nothing is returned to the caller, which
 * learns the outcome only through the callback.
 */
package com.garnolio.kimichat.chat.file

import com.garnolio.kimi.proto.kimi.gateway.file.v1.File
import com.garnolio.kimichat.chat.model.FileUploadInfo
import com.garnolio.kimichat.chat.viewmodel.UploadContext
import com.garnolio.kimichat.common.file.FileTypeUtils
import com.garnolio.kimichat.common.json.KimiJson
import com.garnolio.kimichat.common.log.Log
import com.garnolio.kimichat.common.network.Host
import com.garnolio.kimichat.common.network.KimiNet2
import com.garnolio.kimichat.media.MediaResult
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Uploads a local file to the chat service: its bytes are the body of one POST to [UPLOAD_PATH],
 * its name a query parameter, and the service answers with the stored [File].
 */
object FileUploader {
    private const val TAG = "FileUploader"

    const val UPLOAD_PATH = "/apiv2/kimi.gateway.file.v1.FileService/UploadFile"

    /**
     * Reads [mediaResult]'s local file and uploads it in [uploadContext]'s scope; the outcome
     * reaches [callback] on the main thread.
     */
    fun uploadFile(
        fileInfo: FileUploadInfo,
        uploadContext: UploadContext,
        mediaResult: MediaResult,
        callback: FileCallback,
    ) {
        uploadContext.scope.launch {
            val result = runCatching {
                // The whole file is read into one byte array, so memory use grows with the file's
                // size.
                val bytes = java.io.File(mediaResult.localPath).readBytes()
                val response = KimiNet2.client.post(Host.Kimi + UPLOAD_PATH) {
                    with(KimiNet2) { commonHeader() }
                    parameter("name", fileInfo.name)
                    // The MIME type comes from the file name; if ContentType.parse rejects that
                    // string, the upload fails through runCatching.
                    contentType(ContentType.parse(FileTypeUtils.getFileMime(fileInfo.name)))
                    setBody(bytes)
                }
                val text = response.bodyAsText()
                // The body is read before the status check so that the failure message can include
                // it.
                check(response.status.isSuccess()) { "upload failed: ${response.status.value}, $text" }
                // KimiJson.decode returns null on a body it cannot decode, and checkNotNull turns
                // that into a failure.
                checkNotNull(KimiJson.decode<File>(text)) { "upload answer unreadable: $text" }
            }
            // Both callbacks run on Dispatchers.Main, so callers may touch UI state from them.
            withContext(Dispatchers.Main) {
                result.onSuccess { callback.onUploadSuccess(fileInfo, it) }.onFailure {
                    Log.e(TAG) { "upload ${fileInfo.name} failed: $it" }
                    // A failure without a message falls back to the throwable's toString.
                    callback.onUploadFailed(fileInfo, it.message ?: it.toString())
                }
            }
        }
    }
}
