/*
 * Supplies a lazy log line with the session's sizeOfStreamingResultList, read only when the line
 * is built.
 */
package com.garnolio.kimichat.common.network

import com.garnolio.kimichat.common.network.rpc.RpcSession

class RpcStreamSessionSizeLog(private val rpcSession: RpcSession<*>) : () -> String {
    override fun invoke(): String {
        return "delay 8 getSizeOfStreamingResultList=${rpcSession.sizeOfStreamingResultList}"
    }
}
