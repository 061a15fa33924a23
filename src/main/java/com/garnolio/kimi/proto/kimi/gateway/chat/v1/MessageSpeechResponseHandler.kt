/*
 * Reads a streaming HTTP response body as a series of length-prefixed frames, each holding JSON
 * text, and feeds every frame into an RpcSession that reads from the incoming channel as a flow.
 * The session is published through sessionDeferred before any body bytes are read. Frames accepted
 * by skipPredicate are dropped. Frames with a non-null error field are tracked and end the stream
 * with ConnectErrorException. A short prefix, a negative length or a short body throws
 * RpcSessionException. session.trySend(incoming) is called before each throw, after each skip and
 * once when the body ends.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import com.garnolio.kimichat.common.json.KimiJson
import com.garnolio.kimichat.common.isHarmony
import com.garnolio.kimichat.common.currentTimeMillis
import com.garnolio.kimichat.common.log.Log
import com.garnolio.kimichat.common.network.rpc.ConnectErrorException
import com.garnolio.kimichat.common.network.rpc.RpcSession
import com.garnolio.kimichat.common.network.rpc.RpcSessionException
import com.garnolio.kimichat.common.network.rpc.readBigEndianInt
import com.garnolio.kimichat.common.network.rpc.StreamingResult
import com.garnolio.kimichat.common.network.rpc.model.ConnectError
import com.garnolio.kimichat.common.network.rpc.model.considerAsConnectError
import com.garnolio.kimichat.track.AndroidTechTracker
import com.garnolio.kimichat.track.Tracker
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.isSuccess
import io.ktor.utils.io.readRemaining
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.io.readByteArray
import kotlinx.serialization.builtins.nullable

internal suspend fun HttpResponse.handleMessageSpeechResponse(
    incoming: Channel<MessageSpeechResponse?>,
    sessionDeferred: CompletableDeferred<RpcSession<MessageSpeechResponse>>,
    skipPredicate: (String) -> Boolean,
    urlString: String,
) {
    val session = RpcSession<MessageSpeechResponse>(this, incoming.consumeAsFlow())
    // Completing the deferred here, before the status check, lets callers obtain the session even
    // when the request failed.
    sessionDeferred.complete(session)

    // On a non-success status no body is read and no frame is passed on.
    if (status.isSuccess().not()) return

    val channel = bodyAsChannel()

    while (true) {
        if (channel.isClosedForRead) break

        // Each frame is a 5-byte prefix followed by messageLength bytes; no prefix bytes means the
        // body ended after a whole frame, a shorter prefix that it ended mid-frame.
        val prefix = channel.readRemaining(5).readByteArray()
        if (prefix.isEmpty()) break
        if (prefix.size < 5) {
            session.trySend(incoming)
            throw RpcSessionException("RpcSession, Connection closed or invalid prefix length: ${prefix.size}")
        }

        // The length is read from the prefix starting at index 1. A negative value is rejected
        // before any body read is attempted.
        val messageLength = prefix.readBigEndianInt(1)
        if (messageLength < 0) {
            session.trySend(incoming)
            throw RpcSessionException("RpcSession, Invalid message length: $messageLength")
        }

        // readRemaining can return fewer bytes than asked when the channel closes early, so the
        // size check below catches truncation.
        val messageBytes = channel.readRemaining(messageLength.toLong()).readByteArray()
        if (messageBytes.size < messageLength) {
            session.trySend(incoming)
            throw RpcSessionException("RpcSession, Connection closed mid-message: ${messageBytes.size} of $messageLength bytes")
        }
        val messageJson = messageBytes.decodeToString()

        // Skipped frames never reach the error check or onStreamingResult.
        if (skipPredicate(messageJson)) {
            session.trySend(incoming)
            continue
        }

        // Empty text decodes as a null message. A decode failure is logged and also yields null,
        // but the frame still goes on as a StreamingResult carrying its raw JSON.
        val message = runCatching {
            if (messageJson.isEmpty()) null
            else KimiJson.json.decodeFromString(MessageSpeechResponse.serializer().nullable, messageJson)
        }.onFailure {
            Log.e("KimiJson") { "SpeechJsonError: json = $messageJson, exception = $it" }

        }.getOrNull()

        // Only an error frame with a non-null error field ends the stream; any other frame
        // continues as a normal result.
        if (considerAsConnectError(messageJson)) {
            // If the error payload fails to decode, connectError is null and the frame falls
            // through as a normal result.
            val connectError: ConnectError? = runCatching {
                if (messageJson.isEmpty()) null
                else KimiJson.json.decodeFromString(ConnectError.serializer().nullable, messageJson)
            }.onFailure {
                Log.e("KimiJson") { "ConnectErrorJsonError: json = $messageJson, exception = $it" }
            }.getOrNull()

            if (connectError?.error != null) {
                session.trySend(incoming)

                Log.e("RpcSession") { "ConnectError: json = $messageJson" }

                // The event records the decoded error, the raw frame text and the request path
                // before the stream is ended.
                Tracker(AndroidTechTracker.EventName.Rpc.RPC_STREAM_ERROR)
                    .with("error_detail", connectError.error.toString())
                    .with("error", messageJson)
                    .with("path", urlString)
                    .track()
                throw ConnectErrorException(connectError)
            }
        }

        Log.e("RpcSession") { "RpcSession, Received message: $messageJson" }

        // On Harmony, pause briefly while many streaming results are pending
        if (isHarmony() && session.sizeOfStreamingResultList > 25) {
            Log.e("RpcSession") { "RpcSession, sizeOfStreamingResultList: ${session.sizeOfStreamingResultList}" }
            delay(8)
        }

        session.onStreamingResult(StreamingResult(messageJson, message))

        // Off Harmony every frame is sent at once. On Harmony a send happens only when more than
        // 50 ms have passed since lastEmitTime. For example, with lastEmitTime 1000, a frame at
        // 1030 is not sent, while a frame at 1060 is.
        if (!isHarmony() || currentTimeMillis() - session.lastEmitTime > 50) {
            session.trySend(incoming)
        }
    }

    // This last call gives any frames held back by the Harmony time check one more send after the
    // body ends.
    session.trySend(incoming)
}
