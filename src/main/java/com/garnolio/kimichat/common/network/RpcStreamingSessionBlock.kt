/*
 * Builds an HttpResponse handler that wraps the response in an RpcSession, hands that session out
 * through sessionDeferred, then reads the body as frames. Each frame has a 5-byte prefix (a flag
 * byte, then a 4-byte big-endian length) followed by that many bytes of text. Each frame is
 * filtered by skipPredicate, decoded as Result, checked for a ConnectError, and stored with
 * session.onStreamingResult. session.trySend(incoming) then pushes results to the consumer. On
 * malformed frames or server errors, trySend runs before the throw so the consumer is notified.
 */
package com.garnolio.kimichat.common.network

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
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.isSuccess
import io.ktor.utils.io.readRemaining

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.io.readByteArray
import kotlinx.serialization.decodeFromString

/**
 * Result must be reified for decodeFromString, which forces inline. skipPredicate is noinline
 * because the returned lambda captures it.
 */
internal inline fun <reified Result> rpcStreamingSessionBlock(
    incoming: Channel<Any?>,
    sessionDeferred: CompletableDeferred<RpcSession<Any?>>,
    noinline skipPredicate: (String) -> Boolean,
    urlString: String,
): suspend HttpResponse.() -> Unit = block@{
    val session = RpcSession<Any?>(this, incoming.consumeAsFlow())
    // Completed before the status check, so awaiting callers get a session even when the
    // connection failed.
    sessionDeferred.complete(session)
    if (!status.isSuccess()) {
        // 说明建立链接失败，不执行任何逻辑
        return@block
    }
    val channel = bodyAsChannel()
    while (!channel.isClosedForRead) {
        // 读取前缀（1字节标志 + 4字节长度）
        val prefix = channel.readRemaining(5).readByteArray()
        // No bytes means the body ended after a whole frame; fewer than 5 that it ended before a
        // full prefix.
        if (prefix.isEmpty()) break
        if (prefix.size < 5) {
            session.trySend(incoming)
            throw RpcSessionException("RpcSession, Connection closed or invalid prefix length: ${prefix.size}")
        }

        // Reads bytes 1..4, after the flag byte, so a prefix [flag, 0, 0, 1, 0] gives 256.
        val length = prefix.readBigEndianInt(1)

        // A signed Int turns negative when the top bit of byte 1 is set.
        if (length < 0) {
            // 抛出异常前也要通知消费者
            session.trySend(incoming)
            throw RpcSessionException("RpcSession, Invalid message length: $length")
        }

        // 读取消息内容
        val messageBytes = channel.readRemaining(length.toLong()).readByteArray()
        // readRemaining returns fewer bytes when the body closes early, so a short read means a
        // truncated frame.
        if (messageBytes.size < length) {
            session.trySend(incoming)
            throw RpcSessionException("RpcSession, Connection closed mid-message: ${messageBytes.size} of $length bytes")
        }
        val message = messageBytes.decodeToString()

        // Skipped frames are neither decoded nor stored, but still trigger a send of already
        // buffered results.
        if (skipPredicate(message)) {
            session.trySend(incoming)
            continue
        }

        // Empty messages and decode failures give a null result, yet the raw message is still
        // forwarded.
        val result: Result? = try {
            if (message.isEmpty()) null else KimiJson.json.decodeFromString<Result?>(message)
        } catch (e: Throwable) {
            Log.e("KimiJson") { "decode failed, json=$message, error=$e" }
            null
        }

        if (considerAsConnectError(message)) {
            val connectError: ConnectError? = try {
                if (message.isEmpty()) null else KimiJson.json.decodeFromString<ConnectError?>(message)
            } catch (e: Throwable) {
                Log.e("KimiJson") { "decode failed, json=$message, error=$e" }
                null
            }
            // Only a non-null error field ends the stream; otherwise the message goes on as a
            // normal result.
            if (connectError?.error != null) {
                // 服务端返回了ConnectError
                session.trySend(incoming)
                Log.e("RpcSession") { "RpcSession, ConnectError: $message" }
                Tracker(AndroidTechTracker.EventName.Rpc.RPC_STREAM_ERROR)
                    .with("error_detail", connectError.error.toString())
                    .with("error", message)
                    .with("path", urlString)
                    .track()
                throw ConnectErrorException(connectError)
            }
        }

        Log.e("RpcSession") { "RpcSession, receive message: $message" }

        // With more than 25 stored results, each frame waits 8 ms before being added.
        if (isHarmony() && session.sizeOfStreamingResultList > 25) {
            // 鸿蒙上积压的结果过多时稍作等待
            Log.e("RpcSession") { "RpcSession, streaming result backlog: ${session.sizeOfStreamingResultList}" }
            delay(8)
        }

        // Stored before the throttle check, so a frame whose send is skipped waits for a later
        // send.
        session.onStreamingResult(StreamingResult(message, result))

        // 鸿蒙上距上次发送不足50ms时先不发送
        if (isHarmony() && currentTimeMillis() - session.lastEmitTime <= 50) {
            continue
        }
        session.trySend(incoming)
    }
    // Final flush after the body ends, so throttled results still reach the consumer.
    session.trySend(incoming)
}
