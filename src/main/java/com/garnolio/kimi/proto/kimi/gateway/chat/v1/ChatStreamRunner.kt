/*
 * Reads a streaming HTTP response as length-prefixed frames, decodes each frame's text into a
 * ChatResponse and records it on an RpcSession whose outgoing flow is fed from an unbounded
 * channel. The session is published through the deferred before the status check, so callers
 * receive it even for a failed response. Each frame is then either skipped, rejected as a connect
 * error, or recorded and flushed with trySend. Any failure closes the channel with that exception
 * and settles the deferred if it was never completed.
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
import com.garnolio.kimichat.common.network.rpc.model.ConnectError
import com.garnolio.kimichat.common.network.rpc.model.considerAsConnectError
import com.garnolio.kimichat.common.network.rpc.readBigEndianInt
import com.garnolio.kimichat.track.AndroidTechTracker
import com.garnolio.kimichat.track.Tracker
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.isSuccess
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readRemaining
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.io.readByteArray
import kotlinx.serialization.builtins.nullable

/**
 * Errors are never rethrown to the caller; every Throwable is caught and passed to sendChannel
 * and, where still open, sessionDeferred.
 */
internal suspend fun runChatStream(
    httpStatement: HttpStatement,
    sessionDeferred: CompletableDeferred<RpcSession<ChatResponse>>,
    skipPredicate: (String) -> Boolean,
    urlString: String,
) {
    // Unbounded, so sends never suspend or drop for lack of capacity; the flow built from it by
    // consumeAsFlow can be collected only once.
    val sendChannel = Channel<Any?>(Channel.UNLIMITED)
    var sessionException: Throwable? = null
    try {
        httpStatement.execute { response ->
            val session = RpcSession<ChatResponse>(response, sendChannel.consumeAsFlow())
            sessionDeferred.complete(session)
            // A non-success response leaves without reading the body, so the channel later closes
            // with no exception.
            if (!response.status.isSuccess()) return@execute
            val channel: ByteReadChannel = response.bodyAsChannel()
            while (!channel.isClosedForRead) {
                // Each frame starts with a 5-byte prefix: one flag byte and a big-endian message length.
                val prefix = channel.readRemaining(5).readByteArray()
                // No bytes means the body ended after a whole frame.
                if (prefix.isEmpty()) break
                // One to four bytes means the body ended partway through a prefix.
                if (prefix.size < 5) {
                    session.trySend(sendChannel)
                    throw RpcSessionException("RpcSession, Connection closed or invalid prefix length: ${prefix.size}")
                }

                // The length is read after the flag byte; a value at or above 2^31 comes out
                // negative as an Int and is rejected below.
                val messageLength = prefix.readBigEndianInt(1)
                if (messageLength < 0) {
                    session.trySend(sendChannel)
                    throw RpcSessionException("RpcSession, Invalid message length: $messageLength")
                }

                // readRemaining returns fewer bytes if the body closes early, which the size check
                // below detects.
                val messageData = channel.readRemaining(messageLength.toLong()).readByteArray()
                if (messageData.size < messageLength) {
                    session.trySend(sendChannel)
                    throw RpcSessionException("RpcSession, Connection closed mid-message: ${messageData.size} of $messageLength bytes")
                }
                val resultString = messageData.decodeToString()
                // Skipped frames are neither decoded nor recorded, but pending results are still
                // flushed.
                if (skipPredicate(resultString)) {
                    session.trySend(sendChannel)
                    continue
                }

                // A zero-length frame or a decode failure yields null, so the frame is still
                // recorded with its raw text.
                val result = try {
                    if (resultString.isEmpty()) {
                        null
                    } else {
                        KimiJson.json.decodeFromString(ChatResponse.serializer().nullable, resultString)
                    }
                } catch (e: Throwable) {
                    Log.e("KimiJson") { "decode failed, 01-str: $resultString - ${e.message}" }
                    null
                }
                // A frame whose decoded ConnectError has a null error field falls through and is
                // handled like any other result.
                if (resultString.considerAsConnectError()) {
                    val errorResult = try {
                        if (resultString.isEmpty()) {
                            null
                        } else {
                            KimiJson.json.decodeFromString(ConnectError.serializer().nullable, resultString)
                        }
                    } catch (e: Throwable) {
                        Log.e("KimiJson") { "decode failed, 01-str: $resultString - ${e.message}" }
                        null
                    }

                    if (errorResult?.error != null) {
                        session.trySend(sendChannel)
                        Log.e("RpcSession") { "RpcSession, connect error: $resultString" }
                        Tracker(AndroidTechTracker.EventName.Rpc.RPC_STREAM_ERROR)
                            .with("error_detail", errorResult.error.toString())
                            .with("error", resultString)
                            .with("path", urlString)
                            .track()
                        // The exception is caught below, so it reaches collectors through
                        // sendChannel.close.
                        throw ConnectErrorException(errorResult)
                    }
                }

                Log.e("RpcSession") { "RpcSession, received: $resultString" }
                // On Harmony, once the session's streaming result list holds more than 25 entries
                // (for example 26), each new frame waits 8 ms first.
                if (isHarmony() && session.sizeOfStreamingResultList > 25) {
                    Log.e("RpcSession") { "RpcSession, streaming result list size: ${session.sizeOfStreamingResultList}" }
                    delay(8)
                }
                session.onStreamingResult(
                    StreamingResult(
                        resultString,
                        result,
                    )
                )
                // On Harmony, emissions closer than 50 ms apart are batched into the next send.
                if (isHarmony() && currentTimeMillis() - session.lastEmitTime <= 50) continue
                session.trySend(sendChannel)
            }
            // Final flush after the body ends, so results held back by the 50 ms throttle still go
            // out.
            session.trySend(sendChannel)
        }
    } catch (e: Throwable) {
        sessionException = e
    } finally {
        Log.d("RpcSession") { "RpcSession finished, exception: $sessionException" }
        // A null cause ends the flow normally; a non-null one makes collectors see that exception.
        sendChannel.close(sessionException)
        // The deferred is still open only if execute failed before the session was created; it
        // then fails with the exception, or is cancelled if there was none.
        if (!sessionDeferred.isCompleted) {
            if (sessionException != null) {
                sessionDeferred.completeExceptionally(sessionException)
            } else {
                sessionDeferred.cancel()
            }
        }
    }
}
