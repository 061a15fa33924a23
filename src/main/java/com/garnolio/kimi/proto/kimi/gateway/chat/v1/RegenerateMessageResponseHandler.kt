/*
 * Reads a streamed regenerate-message HTTP response as length-prefixed frames and feeds each
 * payload to an RpcSession, whose results flow out through the incoming channel. The session is
 * created and published through sessionDeferred before any body bytes are read, so the caller can
 * start collecting at once. Each frame is skipped, rejected as a connect error, or recorded as a
 * StreamingResult. Every exit path calls trySend first, and errors are thrown to the caller.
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

internal suspend fun handleRegenerateResponse(
    response: HttpResponse,
    incoming: Channel<Any>,
    sessionDeferred: CompletableDeferred<RpcSession<ChatResponse?>>,
    skipPredicate: (String) -> Boolean,
    urlString: String
) {
    // The session's flow consumes incoming, so incoming can be collected only once, through this
    // session.
    val session = RpcSession<ChatResponse?>(response, incoming.consumeAsFlow())
    sessionDeferred.complete(session)

    // On a non-success status the body is never read; the session has already been handed out, and
    // the caller then closes incoming.
    if (!response.status.isSuccess()) return

    val channel = response.bodyAsChannel()

    while (true) {
        if (channel.isClosedForRead) {
            session.trySend(incoming)
            break
        }

        // Read the 5-byte message prefix; the length is a big-endian int at offset 1
        val prefixBytes = channel.readRemaining(5).readByteArray()
        // No bytes means the body ended after a whole frame.
        if (prefixBytes.isEmpty()) {
            session.trySend(incoming)
            break
        }
        if (prefixBytes.size < 5) {
            session.trySend(incoming)
            throw RpcSessionException("RpcSession, Connection closed or invalid prefix length: ${prefixBytes.size}")
        }

        // Byte 0 is not inspected here. For the prefix 00 00 00 01 2C the length is 0x12C, which
        // is 300 bytes. A set top bit at offset 1 makes the value negative.
        val messageLength = prefixBytes.readBigEndianInt(1)
        if (messageLength < 0) {
            session.trySend(incoming)
            throw RpcSessionException("RpcSession, Invalid message length: $messageLength")
        }

        // Read the actual payload
        val payloadBytes = channel.readRemaining(messageLength.toLong()).readByteArray()
        // readRemaining returns fewer bytes than requested when the body ends early, which marks a
        // truncated frame.
        if (payloadBytes.size < messageLength) {
            session.trySend(incoming)
            throw RpcSessionException("RpcSession, Connection closed mid-message: ${payloadBytes.size} of $messageLength bytes")
        }

        val payloadString = payloadBytes.decodeToString()

        // Skipped payloads are neither decoded nor recorded, but pending results are still offered
        // to incoming.
        if (skipPredicate(payloadString)) {
            session.trySend(incoming)
            continue
        }

        // An empty or undecodable payload yields null, so the frame is still recorded with its raw
        // text.
        val chatResponse: ChatResponse? = try {
            if (payloadString.isEmpty()) {
                null
            } else {
                KimiJson.json.decodeFromString(ChatResponse.serializer().nullable, payloadString)
            }
        } catch (e: Throwable) {
            Log.e("KimiJson") { "Failed to decode $payloadString: $e" }
            null
        }
        // A payload that decodes without a non-null error falls through and is recorded like any
        // other frame.
        if (payloadString.considerAsConnectError()) {
            val connectError: ConnectError? = try {
                if (payloadString.isEmpty()) {
                    null
                } else {
                    KimiJson.json.decodeFromString(ConnectError.serializer().nullable, payloadString)
                }
            } catch (e: Throwable) {
                Log.e("KimiJson") { "Failed to decode $payloadString: $e" }
                null
            }
            if (connectError?.error != null) {
                session.trySend(incoming)
                Log.e("RpcSession") { "RpcSession, connect error: $payloadString" }
                Tracker(AndroidTechTracker.EventName.Rpc.RPC_STREAM_ERROR)
                    .with("error_detail", connectError.error.toString())
                    .with("error", payloadString)
                    .with("path", urlString)
                    .track()
                // The exception leaves the read loop and is caught by regenerateMessageStream,
                // which closes incoming with it.
                throw ConnectErrorException(connectError)
            }
        }
        Log.e("RpcSession") { "RpcSession, received: $payloadString" }
        // On Harmony, more than 25 queued results make the reader pause for 8 ms before adding
        // another one, which slows intake while the consumer catches up.
        if (isHarmony() && session.sizeOfStreamingResultList > 25) {
            Log.e("RpcSession") { "RpcSession, pending streaming results: ${session.sizeOfStreamingResultList}" }
            delay(8L)
        }
        session.onStreamingResult(
            StreamingResult(
                payloadString,
                chatResponse
            )
        )
        // On Harmony, emissions within 50 ms of the last one are batched
        if (isHarmony() && currentTimeMillis() - session.lastEmitTime <= 50L) {
            continue
        }
        // For example, on Harmony a frame that arrives 30 ms after the last emit stays queued
        // until a later frame or the end of the body reaches a trySend call.
        session.trySend(incoming)
    }

}
