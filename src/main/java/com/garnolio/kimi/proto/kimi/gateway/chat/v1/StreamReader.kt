/*
 * Reads a streaming HTTP body as length-prefixed frames, decodes each frame into a ChatResponse,
 * and hands the results to an RpcSession whose consumer reads from the incoming channel. read
 * publishes the session through sessionDeferred before checking the status, so a caller waiting on
 * the deferred gets the session even when the response failed and the body is never read. Broken
 * framing, or a frame that decodes to a server connect error, flushes pending results and then
 * throws. On Harmony, output is throttled by lastEmitTime and by a short pause when the pending
 * list grows.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import com.garnolio.kimichat.common.json.KimiJson
import com.garnolio.kimichat.common.log.Log
import com.garnolio.kimichat.common.network.rpc.ConnectErrorException
import com.garnolio.kimichat.common.network.rpc.RpcSession
import com.garnolio.kimichat.common.network.rpc.RpcSessionException
import com.garnolio.kimichat.common.network.rpc.StreamingResult
import com.garnolio.kimichat.common.network.rpc.model.ConnectError
import com.garnolio.kimichat.common.network.rpc.readBigEndianInt
import com.garnolio.kimichat.common.network.rpc.model.considerAsConnectError
import com.garnolio.kimichat.common.isHarmony
import com.garnolio.kimichat.common.currentTimeMillis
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
import kotlin.text.decodeToString

/**
 * 读取根据 urlString 发起的流式请求返回的 HttpResponse
 * 每条消息前有 5 字节前缀，其中第 2 至 5 字节是大端的消息长度
 */
class StreamReader(
    private val incoming: Channel<Any?>,
    private val sessionDeferred: CompletableDeferred<RpcSession<ChatResponse?>>,
    private val skipPredicate: (String) -> Boolean,
    private val urlString: String
) {

    suspend fun read(response: HttpResponse) {
        val session = RpcSession<ChatResponse?>(response, incoming.consumeAsFlow())
        sessionDeferred.complete(session)
        // A non-success status returns here, right after the session is published, so the body
        // loop is skipped.
        if (!response.status.isSuccess()) return

        val channel = response.bodyAsChannel()
        while (!channel.isClosedForRead) {
            //read the prefix
            val prefix = channel.readRemaining(5).readByteArray()
            // No prefix bytes means the stream ended after a whole frame. Fewer than 5 means it
            // ended mid-frame. Pending results are flushed before failing.
            if (prefix.isEmpty()) break
            if (prefix.size < 5) {
                session.trySend(incoming)
                throw RpcSessionException("RpcSession, Connection closed or invalid prefix length: ${prefix.size}")
            }

            // 4 byte for message length (big endian)
            val messageLength = prefix.readBigEndianInt(1)
            // A length whose top bit is set reads as negative and is rejected before it reaches
            // readRemaining.
            if (messageLength < 0) {
                session.trySend(incoming)
                throw RpcSessionException("RpcSession, Invalid message length: $messageLength")
            }

            //read the msg body
            val bodyBuffer = channel.readRemaining(messageLength.toLong())
            // readRemaining can return fewer bytes when the stream ends early, so request checks
            // that the whole body arrived.
            if (!bodyBuffer.request(messageLength.toLong())) {
                session.trySend(incoming)
                throw RpcSessionException("RpcSession, Connection closed mid-message of $messageLength bytes")
            }
            val msg = bodyBuffer.readByteArray().decodeToString()

            // Skipped messages are neither parsed nor recorded, but they still trigger a flush of
            // earlier results.
            if (skipPredicate(msg)) {
                session.trySend(incoming)
                continue
            }

            // An empty body, a JSON null and a decode failure all yield a null response, while the
            // raw text is still kept in the StreamingResult.
            val chatResponse: ChatResponse? = try {
                if (msg.isEmpty()) {
                    null
                } else {
                    KimiJson.json.decodeFromString(ChatResponse.serializer().nullable, msg)
                }
            } catch (e: Throwable) {
                Log.e("KimiJson") { "decode failed: $msg, $e" }
                null
            }
            // A flagged frame ends the stream only if it decodes with a non-null error; otherwise
            // it is delivered like any other message.
            if (msg.considerAsConnectError()) {
                val connectError: ConnectError? = try {
                    if (msg.isEmpty()) {
                        null
                    } else {
                        KimiJson.json.decodeFromString(ConnectError.serializer().nullable, msg)
                    }
                } catch (e: Throwable) {
                    Log.e("KimiJson") { "decode failed: $msg, $e" }
                    null
                }
                if (connectError?.error != null) {
                    // Flushing before the throw keeps results received earlier from being lost.
                    session.trySend(incoming)
                    Log.e("RpcSession") { "RpcSession, connect error: $msg" }
                    Tracker(AndroidTechTracker.EventName.Rpc.RPC_STREAM_ERROR)
                        .with("error_detail", "${connectError.error}")
                        .with("error", msg)
                        .with("path", urlString)
                        .track()
                    throw ConnectErrorException(connectError)
                }
            }

            Log.e("RpcSession") { "RpcSession, received: $msg" }
            // On Harmony, when more than 25 results are pending, the reader pauses 8 ms before
            // adding another.
            if (isHarmony() && session.sizeOfStreamingResultList > 25) {
                Log.e("RpcSession") { "RpcSession, pending results: ${session.sizeOfStreamingResultList}" }
                delay(8)
            }
            session.onStreamingResult(StreamingResult(msg, chatResponse))
            // On Harmony, a result arriving within 50 ms of the last emit stays buffered, and a
            // later frame or the final flush sends it.
            if (isHarmony() && currentTimeMillis() - session.lastEmitTime <= 50) {
                continue
            }
            session.trySend(incoming)
        }

        // This final flush sends results that the 50 ms throttle held back, and also runs when the
        // loop ends on an empty prefix or a closed channel.
        session.trySend(incoming)
    }
}
