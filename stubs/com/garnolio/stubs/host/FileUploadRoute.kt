// Stand-in for the chat service's file upload, part of ChatServiceHost: it keeps the bytes it
// receives in memory and answers with the kimi.gateway.file.v1.File it made of them.
package com.garnolio.stubs.host

import com.garnolio.kimi.proto.kimi.file.v1.FileType
import com.garnolio.kimi.proto.kimi.gateway.file.v1.File
import com.garnolio.kimi.proto.kimi.gateway.file.v1.FileMeta
import com.garnolio.kimichat.chat.file.FileUploader
import com.garnolio.kimichat.common.json.KimiJson
import io.ktor.http.ContentType
import io.ktor.server.request.contentType
import io.ktor.server.request.receive
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.post
import java.security.MessageDigest
import java.time.Instant
import java.util.UUID

/**
 * POST [FileUploader.UPLOAD_PATH]?name=...: the body is the file. The bytes are kept in [files]
 * under a new id; meta tells the name, content type, size, SHA-256 and extension received.
 */
fun Route.fileUpload(files: MutableMap<String, ByteArray>) {
    post(FileUploader.UPLOAD_PATH) {
        val bytes = call.receive<ByteArray>()
        val name = call.request.queryParameters["name"].orEmpty()
        val contentType = call.request.contentType().withoutParameters()
        val id = UUID.randomUUID().toString()
        files[id] = bytes
        val meta = FileMeta(
            name = name,
            contentType = contentType.toString(),
            _sizeBytes = bytes.size.toString(),
            checksum = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) },
            ext = name.substringAfterLast('.', ""),
            _createTime = Instant.now().toString(),
            type = when (contentType.contentType) {
                "image" -> FileType.FILE_TYPE_IMAGE
                "audio" -> FileType.FILE_TYPE_AUDIO
                else -> FileType.FILE_TYPE_DOCUMENT
            },
        )
        call.respondText(KimiJson.json.encodeToString(File(id = id, _meta = meta)), ContentType.Application.Json)
    }
}
