/*
 * Runs a server-streaming RPC over a Ktor HttpClient using length-prefixed frames. The request
 * payload gets a 5-byte header from rpcStreamBody and is posted as connect+json. The response body
 * is then read frame by frame in a coroutine launched on the client. Each frame's length comes
 * from readBigEndianInt; its text is optionally skipped, decoded to T, checked for a connect error
 * and buffered in an RpcSession. The session hands buffered results as batches to an unlimited
 * channel exposed as its flow. rpcServerStreamingSession returns once the response arrives,
 * reading continues afterwards, and the channel is closed with any failure when reading stops.
 */
package com.garnolio.kimichat.common.network.rpc

import com.garnolio.kimichat.common.currentTimeMillis
import com.garnolio.kimichat.common.isHarmony
import com.garnolio.kimichat.common.json.KimiJson
import com.garnolio.kimichat.common.log.Log
import com.garnolio.kimichat.common.network.rpc.model.ConnectError
import com.garnolio.kimichat.common.network.rpc.model.considerAsConnectError
import com.garnolio.kimichat.track.AndroidTechTracker
import com.garnolio.kimichat.track.Tracker
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.utils.io.readRemaining
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import kotlinx.io.readByteArray

/**
 * One streamed call: its response, and the results read from its body, handed on in batches
 * through [flow] (each element is the list of results pending at one [trySend]).
 */
class RpcSession<T>(val response: HttpResponse, incoming: Flow<Any?>) {
    /**
     * The cast is unchecked: elements are assumed to be the lists that trySend puts on the
     * channel.
     */
    @Suppress("UNCHECKED_CAST")
    val flow: Flow<List<StreamingResult<T>>> = incoming as Flow<List<StreamingResult<T>>>

    /**
     * Results decoded but not yet handed on; every access locks on this list.
     */
    private val streamingResultList = ArrayList<StreamingResult<T>>()

    /** When the last batch was handed on. */
    var lastEmitTime: Long = 0L
        /**
         * Set only when a non-empty batch goes out, so it stays 0 until then; the first Harmony
         * check (now minus 0 is over 50) therefore always emits.
         */
        private set

    val sizeOfStreamingResultList: Int
        get() = synchronized(streamingResultList) { streamingResultList.size }

    fun onStreamingResult(result: StreamingResult<T>) {
        synchronized(streamingResultList) { streamingResultList.add(result) }
    }

    /** Hands the pending results on to [channel] as one batch; nothing is sent when none is pending. */
    @Suppress("UNCHECKED_CAST")
    fun trySend(channel: SendChannel<*>) {
        // Copying and clearing under one lock means a result added concurrently lands in exactly
        // one batch, this one or the next.
        val batch = synchronized(streamingResultList) {
            streamingResultList.toList().also { streamingResultList.clear() }
        }
        if (batch.isEmpty()) return
        lastEmitTime = currentTimeMillis()
        (channel as SendChannel<Any?>).trySend(batch)
    }
}

/**
 * Suspends until the response arrives or the request fails, then returns the session while body
 * reading goes on in a coroutine launched in the client's scope. skipPredicate sees each frame's
 * raw text; true drops that frame undecoded.
 */
suspend inline fun <reified T> HttpClient.rpcServerStreamingSession(
    urlString: String,
    payload: ByteArray,
    noinline skipPredicate: (String) -> Boolean = { false },
    noinline builder: HttpRequestBuilder.() -> Unit,
): RpcSession<T> {
    val sessionDeferred = CompletableDeferred<RpcSession<T>>()
    val requestBuilder = HttpRequestBuilder()
    // POST is set both before and after the caller's builder, so the block can set the URL and
    // headers but not the method.
    requestBuilder.method = HttpMethod.Post
    requestBuilder.url(urlString)
    requestBuilder.builder()
    requestBuilder.method = HttpMethod.Post
    // Content type and framed body are set after the builder, replacing anything it set.
    requestBuilder.contentType(ContentType("application", "connect+json"))
    requestBuilder.setBody(payload.rpcStreamBody())
    requestBuilder.header("ktor-js-streaming", "true")
    val httpStatement = HttpStatement(requestBuilder, this)
    launch {
        // Unlimited capacity lets trySend hand on batches however far the collector lags.
        val incoming = Channel<Any?>(capacity = Channel.UNLIMITED)
        var throwable: Throwable? = null
        try {
            // The response stays open only while this block runs, so the whole body is read inside
            // it.
            httpStatement.execute { response ->
                val rpcSession = RpcSession<T>(response, incoming.consumeAsFlow())
                // Completed before the status check, so a caller also gets a session for a failed
                // status; its body is not read and the flow ends with no elements.
                sessionDeferred.complete(rpcSession)
                if (response.status.isSuccess()) {
                    var byteReadChannel = response.bodyAsChannel()
                    while (true) {
                        if (byteReadChannel.isClosedForRead) {
                            rpcSession.trySend(incoming)
                            break
                        }
                        // Read the length of the next message
                        // Headers:
                        // 1 byte for compression bit
                        // 4 bytes for the length of the message
                        val lengthPrefixByteArray = byteReadChannel.readRemaining(5).readByteArray()
                        // At end of stream, readRemaining returns fewer bytes than asked for. None
                        // means the body ended after a whole frame; a short prefix means the stream
                        // was cut off mid-frame.
                        if (lengthPrefixByteArray.isEmpty()) {
                            // A body that ends exactly after a whole frame gives zero bytes here,
                            // which is a normal end.
                            rpcSession.trySend(incoming)
                            break
                        }
                        if (lengthPrefixByteArray.size < 5) {
                            rpcSession.trySend(incoming)
                            throw RpcSessionException("RpcSession, Connection closed or invalid prefix length: ${lengthPrefixByteArray.size}")
                        }
                        // Byte 0 (the compression flag) is not looked at; the next four bytes give
                        // the length, e.g. 00 00 00 01 2C means 300 bytes.
                        val messageLength = readBigEndianInt(lengthPrefixByteArray, 1)
                        // Negative only when the top bit of the 32-bit length is set.
                        if (messageLength < 0) {
                            rpcSession.trySend(incoming)
                            throw RpcSessionException("RpcSession, Invalid message length: $messageLength")
                        }
                        // Read the actual message
                        val messageByteArray = byteReadChannel.readRemaining(messageLength.toLong()).readByteArray()
                        if (messageByteArray.size < messageLength) {
                            rpcSession.trySend(incoming)
                            throw RpcSessionException("RpcSession, Connection closed mid-message: ${messageByteArray.size} of $messageLength bytes")
                        }
                        val payloadString = messageByteArray.decodeToString()
                        val result = if (skipPredicate(payloadString)) {
                            // A skipped frame still flushes any results already pending.
                            rpcSession.trySend(incoming)
                            continue
                        } else {
                            KimiJson.decode<T>(payloadString)
                        }

                        // Runs after the frame was already decoded as T; a frame whose
                        // ConnectError has no error falls through and is kept as a normal result.
                        if (considerAsConnectError(payloadString)) {
                            val connectError = KimiJson.decode<ConnectError>(payloadString)
                            if (connectError?.error != null) {
                                rpcSession.trySend(incoming)
                                Log.e("RpcSession") { "Connect error: ${payloadString}" }
                                Tracker(AndroidTechTracker.EventName.Rpc.RPC_STREAM_ERROR)
                                    .with("error_detail", "${connectError.error}")
                                    .with("error", payloadString)
                                    .with("path", urlString)
                                    .track()
                                // Caught below and passed to the channel's close, so the collector
                                // sees it after the batches sent before it.
                                throw ConnectErrorException(connectError)
                            }
                        }
                        Log.e("RpcSession") { payloadString }
                        // On Harmony, slow down while results pile up and batch emits within 50 ms
                        if (isHarmony()) {
                            // Pending results pile up only while the 50 ms window holds back
                            // emits; each further frame then waits 8 ms before being buffered.
                            if (rpcSession.sizeOfStreamingResultList > 25) {
                                Log.e("RpcSession") { "delay 8 getSizeOfStreamingResultList=${rpcSession.sizeOfStreamingResultList}" }
                                delay(8)
                            }
                        }
                        rpcSession.onStreamingResult(
                            StreamingResult(
                                body = payloadString,
                                response = result
                            )
                        )
                        if (isHarmony()) {
                            // E.g. last emit at 1000 ms: a frame at 1030 stays buffered, one at
                            // 1060 (60 > 50) sends both.
                            if (currentTimeMillis() - rpcSession.lastEmitTime > 50) {
                                rpcSession.trySend(incoming)
                            }
                        } else {
                            rpcSession.trySend(incoming)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Any failure, from the request or from a frame check, is kept for closing the
            // channel.
            throwable = e
        }
        Log.d("RpcSession") { "RpcSession finished, throwable=${throwable}, message=${throwable?.message}" }
        // Closing with null ends the flow normally; with an error, collection throws it once the
        // buffered batches are taken.
        incoming.close(throwable)
        // Still incomplete only if execute failed before the response arrived; the waiting caller
        // then gets that error, or cancellation if there was none.
        if (!sessionDeferred.isCompleted) {
            if (throwable != null) {
                sessionDeferred.completeExceptionally(throwable)
            } else {
                sessionDeferred.cancel()
            }
        }
    }
    return sessionDeferred.await()
}

/**
 * Prepends a zero compression flag and the big-endian size, e.g. a 300-byte payload gets 00 00 00
 * 01 2C.
 */
fun ByteArray.rpcStreamBody(): ByteArray {
    val compress = 0.toByte()
    val byteArrayHeader = ByteArray(5).apply {
        this[0] = compress
        this[1] = (this@rpcStreamBody.size shr 24).toByte()
        this[2] = (this@rpcStreamBody.size shr 16).toByte()
        this[3] = (this@rpcStreamBody.size shr 8).toByte()
        this[4] = (this@rpcStreamBody.size).toByte()
    }
    return byteArrayHeader + this
}
/**
 * The JVM name differs because this extension would otherwise compile to the same static signature
 * as the top-level function below.
 */
@JvmName("readBigEndianIntOf")
fun ByteArray.readBigEndianInt(startIndex: Int = 0): Int = readBigEndianInt(this, startIndex)

fun readBigEndianInt(bytes: ByteArray, startIndex: Int = 0): Int {
    // With startIndex 1, as used for frame prefixes, at least 5 bytes are needed.
    require(bytes.size >= startIndex + 4) {
        "The byte array is too small to read an Int value. Required at least ${startIndex + 4} bytes, but got ${bytes.size} bytes."
    }

    // Masking with 0xFF undoes sign extension, so byte -1 contributes 255 rather than setting
    // every higher bit.
    return ((bytes[startIndex].toInt() and 0xFF) shl 24) or
            ((bytes[startIndex + 1].toInt() and 0xFF) shl 16) or
            ((bytes[startIndex + 2].toInt() and 0xFF) shl 8) or
            (bytes[startIndex + 3].toInt() and 0xFF)
}
