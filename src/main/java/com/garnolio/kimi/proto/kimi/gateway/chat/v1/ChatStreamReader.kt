/*
 * Reads a response body made of frames, each a 5-byte prefix (a flag byte and a big-endian length)
 * followed by that many bytes of text. Each frame is decoded as a ChatResponse and stored in the
 * session. Buffered results are pushed into the incoming channel through trySend. The session is
 * published before the status is checked, so a non-success response yields a session that gets no
 * frames. Each exit, normal or failing, flushes pending results first. On Harmony, adding results
 * is slowed when a backlog builds, and flushes are skipped within 50 ms of the last emit.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import com.garnolio.kimichat.common.currentTimeMillis
import com.garnolio.kimichat.common.isHarmony
import com.garnolio.kimichat.common.json.KimiJson
import com.garnolio.kimichat.common.log.Log
import com.garnolio.kimichat.common.network.rpc.ConnectErrorException
import com.garnolio.kimichat.common.network.rpc.RpcSession
import com.garnolio.kimichat.common.network.rpc.RpcSessionException
import com.garnolio.kimichat.common.network.rpc.StreamingResult
import com.garnolio.kimichat.common.network.rpc.readBigEndianInt
import com.garnolio.kimichat.common.network.rpc.model.ConnectError
import com.garnolio.kimichat.common.network.rpc.model.considerAsConnectError
import com.garnolio.kimichat.track.AndroidTechTracker
import com.garnolio.kimichat.track.Tracker

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.isSuccess
import io.ktor.utils.io.readRemaining

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.io.readByteArray
import kotlinx.serialization.builtins.nullable

internal suspend fun readChatStream(
    response: HttpResponse,
    incoming: Channel<Any?>,
    sessionDeferred: CompletableDeferred<RpcSession<Any?>>,
    skipPredicate: (String) -> Boolean,
    urlString: String,
) {
    // The session consumes the same channel this reader fills, so results sent here reach the
    // session's flow.
    val session = RpcSession<Any?>(response, incoming.consumeAsFlow())
    sessionDeferred.complete(session)
    // Returns without reading the body; the collector then closes the channel with no cause.
    if (!response.status.isSuccess()) return

    val body = response.bodyAsChannel()
    while (true) {
        if (body.isClosedForRead) {
            session.trySend(incoming)
            return
        }

        // 5-byte frame prefix: one flag byte followed by the big-endian message length
        val rawHeader = body.readRemaining(5).readByteArray()
        // No bytes means the body ended after a whole frame. A short prefix means it ended
        // mid-frame; pending results are flushed before failing.
        if (rawHeader.isEmpty()) {
            session.trySend(incoming)
            return
        }
        if (rawHeader.size < 5) {
            session.trySend(incoming)
            throw RpcSessionException("RpcSession, Connection closed or invalid prefix length: ${rawHeader.size}")
        }
        // Offset 1 skips the flag byte, so only the four length bytes form the size.
        val msgLength = rawHeader.readBigEndianInt(1)
        // A length with the top bit set reads as negative and cannot be a valid size.
        if (msgLength < 0) {
            session.trySend(incoming)
            throw RpcSessionException("RpcSession, Invalid message length: $msgLength")
        }
        // A zero length gives an empty payload, which decodes to an empty string and then a null
        // chatResponse.
        val payload = body.readRemaining(msgLength.toLong()).readByteArray()
        if (payload.size < msgLength) {
            session.trySend(incoming)
            throw RpcSessionException("RpcSession, Connection closed mid-message: ${payload.size} of $msgLength bytes")
        }
        val json = payload.decodeToString()

        // Skipped frames still flush earlier results but are not stored themselves.
        if (skipPredicate(json)) {
            session.trySend(incoming)
            continue
        }

        val chatResponse = if (json.isEmpty()) {
            null
        } else {
            // A frame that fails to parse is logged and kept with a null chatResponse, so its raw
            // text still reaches the session.
            try {
                KimiJson.json.decodeFromString(ChatResponse.serializer().nullable, json)
            } catch (e: Throwable) {
                Log.e("KimiJson") { "decodeFromString failed: $json, ${e.message}" }
                null
            }
        }

        // The same text is parsed a second time, as a ConnectError, only when it looks like an
        // error.
        if (json.considerAsConnectError()) {
            val connectError = if (json.isEmpty()) {
                null
            } else {
                try {
                    KimiJson.json.decodeFromString(ConnectError.serializer().nullable, json)
                } catch (e: Throwable) {
                    Log.e("KimiJson") { "decodeFromString failed: $json, ${e.message}" }
                    null
                }
            }

            // Only an error that decodes with a non-null error field aborts the stream; otherwise
            // the frame is handled as data.
            if (connectError?.error != null) {
                session.trySend(incoming)
                Log.e("RpcSession") { "RpcSession, connect error: $json" }
                Tracker(AndroidTechTracker.EventName.Rpc.RPC_STREAM_ERROR)
                    .with("error_detail", connectError.error.toString())
                    .with("error", json)
                    .with("path", urlString)
                    .track()
                throw ConnectErrorException(connectError)
            }
        }

        Log.e("RpcSession") { "RpcSession, received: $json" }

        // Once more than 25 results are queued, waits 8 ms before adding another, giving the
        // consumer time to drain.
        if (isHarmony() && session.sizeOfStreamingResultList > 25) {
            Log.e("RpcSession") { "RpcSession, streaming result backlog: ${session.sizeOfStreamingResultList}" }
            delay(8)
        }

        session.onStreamingResult(StreamingResult(json, chatResponse))

        // For example, with lastEmitTime at 1000 and now at 1030, the gap of 30 is at most 50, so
        // the flush is skipped. The result waits for a later frame or the end-of-stream flush.
        if (isHarmony() && currentTimeMillis() - session.lastEmitTime <= 50) continue
        session.trySend(incoming)
    }
}
