/*
 * Streams a successful HTTP download body to the caller in pieces of up to 1024 bytes, passing
 * each with the declared total length and a file name taken from Content-Disposition. A
 * non-success status is logged and sent to onFailure with the status text instead.
 */
package com.garnolio.kimichat.common.network

import com.garnolio.kimichat.common.currentTimeMillis
import com.garnolio.kimichat.common.log.Log

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readRemaining

import kotlinx.io.readAtMostTo

suspend fun handleDownloadResponse(
    response: HttpResponse,
    onSuccess: (ByteArray, Long, String) -> Unit,
    onFailure: (String) -> Unit
) {
    if (!response.status.isSuccess()) {
        Log.e("KimiNet2") { "download failed: ${response.status.description}" }
        onFailure(response.status.description)
        return
    }

    val contentDisposition = response.headers["Content-Disposition"] ?: ""
    // A plain filename= parameter wins, and its surrounding quotes are stripped. Headers without
    // it go to KimiNet2.parseFileNameWithCharset.
    var fileName = if(contentDisposition.contains("filename=")) {
        contentDisposition.substringAfter("filename=").removeSurrounding("\"")
    } else {
        KimiNet2.parseFileNameWithCharset(contentDisposition)
    }
    // A missing header or an empty parse result falls back to the current time in milliseconds, so
    // the caller gets a non-empty name.
    if(fileName.isEmpty()) fileName = currentTimeMillis().toString()

    val channel: ByteReadChannel = response.body<ByteReadChannel>()
    while (!channel.isClosedForRead) {
        // Each chunk holds at most 1024 bytes; a packet may hold more when the body arrived whole.
        val packet = channel.readRemaining(1024L)
        while (!packet.exhausted()) {
            // copyOf trims the buffer to the count actually read, so a final read of 300 bytes
            // yields a 300-byte array.
            val bytes = ByteArray(1024).let { it.copyOf(packet.readAtMostTo(it)) }
            val contentLength = response.contentLength() ?: 0L
            // onSuccess runs once per piece, not once per download. contentLength is 0 when the
            // header is absent.
            onSuccess(bytes, contentLength, fileName)
        }
    }
}
