package com.garnolio.kimichat.common.network.rpc

/**
 * One streamed frame: its raw JSON text and what it decoded to (null when empty or undecodable).
 */
data class StreamingResult<T>(
    val body: String,
    val response: T?,
)
