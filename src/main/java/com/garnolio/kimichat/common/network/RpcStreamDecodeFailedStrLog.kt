/*
 * Builds the same text as RpcStreamDecodeFailedRetryLog: the failed string plus the exception
 * message.
 */
package com.garnolio.kimichat.common.network

class RpcStreamDecodeFailedStrLog(
    private val str: String,
    private val e: Throwable
) : () -> String {
    override fun invoke(): String {
        return "decode failed, 01-str: $str - ${e.message}"
    }

}
