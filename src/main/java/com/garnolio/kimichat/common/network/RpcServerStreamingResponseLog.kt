/*
 * Supplies a lazy log line with the response's numeric status and its toString output.
 */
package com.garnolio.kimichat.common.network

import io.ktor.client.statement.HttpResponse

class RpcServerStreamingResponseLog(private val response: HttpResponse) : () -> String {
    override fun invoke(): String {
        return "onResponse: ${response.status.value}, errorBody : $response"
    }
}
