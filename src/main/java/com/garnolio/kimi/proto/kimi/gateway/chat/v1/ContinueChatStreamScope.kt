/*
 * Reads a streamed HTTP response made of framed messages, decodes each frame's JSON into a
 * ChatResponse, and passes batches of results into an unlimited channel that backs the
 * RpcSession's flow. The session is published through the deferred as soon as the response
 * arrives, so callers can collect results while the body is still being read. A frame is a 5-byte
 * prefix followed by its payload. Bad framing, truncation or a decoded connect error ends the read
 * with an exception. However the read ends, the channel is closed with the failure, and the
 * deferred is failed or cancelled only if no session was handed out.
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

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.isSuccess
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readRemaining

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.io.Source
import kotlinx.io.readByteArray
import kotlinx.serialization.decodeFromString

/**
 * Executes the streaming HTTP call, reads length-prefixed messages from the body
 * and feeds the decoded results into the [RpcSession] handed out through [sessionDeferred].
 */
@PublishedApi
internal class ContinueChatStreamScope(
    private val httpStatement: HttpStatement,
    private val sessionDeferred: CompletableDeferred<RpcSession<ChatResponse?>>,
    private val skipPredicate: (String) -> Boolean,
    private val urlString: String,
) {

    /**
     * Exceptions from the HTTP call and the read loop are caught here, then reported through the
     * channel's close cause or through the deferred.
     */
    suspend operator fun invoke(scope: CoroutineScope) {

        // With unlimited capacity, sending a batch never waits on a slow collector.
        val incoming =
            Channel<List<StreamingResult<ChatResponse?>>>(Channel.UNLIMITED)
        // Set only by the catch below. It stays null when the body ends normally, and it is passed
        // to close.
        var failure: Throwable? = null
        try {
            httpStatement.execute { response: HttpResponse ->
                val session = RpcSession<ChatResponse?>(
                    response,
                    incoming.consumeAsFlow()
                )
                // The session is completed before the status check, so callers get it even for a
                // non-success status. In that case no body is read and the channel closes empty.
                sessionDeferred.complete(session)
                if (response.status.isSuccess()) {
                    val channel: ByteReadChannel = response.bodyAsChannel()
                    while (true) {
                        if (channel.isClosedForRead) {
                            // end of body: flush what is still pending
                            session.trySend(incoming)
                            break
                        }
                        // 5-byte prefix: flag byte followed by a big-endian message length
                        val prefixBytes: ByteArray = channel.readRemaining(5).readByteArray()
                        // No bytes means the body ended after a whole frame. Fewer than five
                        // means it ended partway through a prefix. Pending results are flushed
                        // first, so the collector still gets them before the error.
                        if (prefixBytes.isEmpty()) {
                            session.trySend(incoming)
                            break
                        }
                        if (prefixBytes.size < 5) {
                            session.trySend(incoming)
                            throw RpcSessionException("RpcSession, Connection closed or invalid prefix length: ${prefixBytes.size}")
                        }
                        // The length is read from bytes 1 to 4, after the flag byte at index 0.
                        // For example, a prefix of 00 00 00 01 2C gives 300. The flag byte is
                        // never inspected here.
                        val messageLength: Int = prefixBytes.readBigEndianInt(1)
                        // Negative lengths are rejected before they are used as a read size.
                        if (messageLength < 0) {
                            session.trySend(incoming)
                            throw RpcSessionException("RpcSession, Invalid message length: $messageLength")
                        }
                        val remaining: Source =
                            channel.readRemaining(messageLength.toLong())
                        // readRemaining can return fewer bytes when the body ends early. A failed
                        // request therefore marks a truncated frame.
                        if (!remaining.request(messageLength.toLong())) {
                            session.trySend(incoming)
                            throw RpcSessionException("RpcSession, Connection closed mid-message of $messageLength bytes")
                        }
                        val text: String =
                            remaining.readByteArray().decodeToString()

                        // Frames that match the predicate are neither decoded nor recorded, but
                        // any pending results are still flushed.
                        if (skipPredicate(text)) {
                            session.trySend(incoming)
                            continue
                        }

                        val resolveResult: ChatResponse? = run {
                            val chatResponse: ChatResponse? =
                                try {
                                    // A zero-length payload gives a null response instead of a
                                    // decode error.
                                    if (text.isEmpty()) {
                                        null
                                    } else {
                                        KimiJson.json.decodeFromString<ChatResponse?>(text)
                                    }
                                } catch (e: Throwable) {
                                    // A decode failure is logged and turns into null, so one bad
                                    // frame does not end the stream. Its raw text is still
                                    // delivered in the StreamingResult.
                                    Log.e("KimiJson") { "KimiJson, decode failed: $text, $e" }
                                    null
                                }
                            // Only text that looks like a connect error is decoded a second time.
                            // A ConnectError without an error field is delivered as an ordinary
                            // response.
                            if (!considerAsConnectError(text)) {
                                return@run chatResponse
                            }
                            val connectError: ConnectError? =
                                try {
                                    if (text.isEmpty()) {
                                        null
                                    } else {
                                        KimiJson.json.decodeFromString<ConnectError?>(text)
                                    }
                                } catch (e: Throwable) {
                                    Log.e("KimiJson") { "KimiJson, decode failed: $text, $e" }
                                    null
                                }
                            if (connectError?.error == null) {
                                // not error, maybe because this body is not ConnectError
                            } else {
                                // else is error, attach it in ConnectErrorException
                                session.trySend(incoming)
                                Log.e("RpcSession") { "RpcSession, connect error: $text" }
                                // The report includes the error detail, the raw text and the
                                // request URL before the exception ends the read.
                                Tracker(AndroidTechTracker.EventName.Rpc.RPC_STREAM_ERROR)
                                    .with("error_detail", connectError.error.toString())
                                    .with("error", text)
                                    .with("path", urlString)
                                    .track()
                                // The exception leaves the execute block and is caught below,
                                // where it becomes the channel's close cause. The collector
                                // therefore sees it after the batches already flushed.
                                throw ConnectErrorException(
                                    connectError,
                                )
                            }
                            return@run chatResponse
                        }
                        Log.e("RpcSession") { "RpcSession, received: $text" }
                        // On Harmony, while more than 25 results are waiting, each frame pauses
                        // for 8 ms so the collector can catch up.
                        if (isHarmony() && session.sizeOfStreamingResultList > 25) {
                            Log.e("RpcSession") { "RpcSession, streaming result backlog: ${session.sizeOfStreamingResultList}" }
                            delay(8L)
                        }
                        session.onStreamingResult(
                            StreamingResult(
                                text,
                                resolveResult,
                            )
                        )
                        // On Harmony, a frame that arrives within 50 ms of the last emit stays
                        // pending, which batches bursts. For example, with the last emit at 1000
                        // and the current time at 1040, the gap is 40, which is at most 50, so the
                        // frame waits for a later flush or for the flush at end of body.
                        if (isHarmony() && currentTimeMillis() - session.lastEmitTime <= 50L) {
                            continue
                        }
                        session.trySend(incoming)
                    }
                }
            }
            // Reached only when the body ends without an exception, so failure is still null here.
            Log.d("RpcSession") { "RpcSession, stream closed, failure: $failure" }
        } catch (e: Throwable) {
            failure = e
            Log.d("RpcSession") { "RpcSession, stream closed, failure: $failure" }
        }

        // Closing with null ends the flow normally. Closing with a throwable lets the collector
        // receive every batch already sent and then fails the flow with that cause.
        incoming.close(failure)

        // Once the session has been handed out, callers learn of a failure only through the flow,
        // so the deferred is left as it is.
        if (sessionDeferred.isCompleted) {
            return
        }
        // Reached only when the call failed before a response arrived. Waiters get that error, or
        // a cancellation when there was no error.
        if (failure != null) {
            sessionDeferred.completeExceptionally(failure)
        } else {
            sessionDeferred.cancel()
        }
    }
}
