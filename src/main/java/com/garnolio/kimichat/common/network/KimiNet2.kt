/*
 * Sends the app's HTTP calls through one shared Ktor client. apiPostV2 makes a single JSON request
 * and folds every failure into an unsuccessful KimiResponse. rpcServerStreaming opens a streamed
 * Connect call and hands back its session. Both add the common header when asked and then the
 * caller's headers, and both rethrow coroutine cancellation instead of reporting it as a failed
 * call. parseFileNameWithCharset is a separate helper that reads the extended file name from a
 * Content-Disposition value.
 */
package com.garnolio.kimichat.common.network

import com.garnolio.kimichat.common.json.KimiJson
import com.garnolio.kimichat.common.log.Log
import com.garnolio.kimichat.common.network.rpc.RpcSession
import com.garnolio.kimichat.common.network.rpc.rpcServerStreamingSession
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.decodeURLPart
import io.ktor.http.isSuccess
import io.ktor.util.StringValues
import io.ktor.util.appendAll
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.serializer
import java.nio.charset.Charset

/** The shared HTTP client of the app and the calls made through it. */
object KimiNet2 {

    val client = HttpClient(CIO) {
        // The per-request timeout blocks below need this plugin installed on the client.
        install(HttpTimeout)
        // Error statuses come back as ordinary responses, so apiPostV2 can log the status and body
        // itself.
        expectSuccess = false
    }

    /** Headers every call to the service carries. */
    fun HttpRequestBuilder.commonHeader() {
        header("Connect-Protocol-Version", "1")
    }

    /**
     * Sends [body] as JSON to [host] + [apiPath] and decodes the answer as [Response]. A failed
     * status, an undecodable answer or a failed connection gives an unsuccessful response with no
     * data. [overTime] is the request timeout in milliseconds; 0 keeps the client's default.
     */
    suspend inline fun <reified Response> apiPostV2(
        host: String,
        apiPath: String,
        httpMethod: HttpMethod,
        addHeader: Boolean,
        headerMap: StringValues,
        body: Any,
        overTime: Long,
    ): KimiResponse<Response> = try {
        val response = client.request(host + apiPath) {
            method = httpMethod
            if (addHeader) commonHeader()
            headers.appendAll(headerMap)
            contentType(ContentType.Application.Json)
            // The serializer is looked up from the body's runtime class, so body must be a
            // serializable type; otherwise the lookup throws and the general catch below turns
            // that into a failed response.
            setBody(KimiJson.json.encodeToString(serializer(body.javaClass), body))
            if (overTime > 0) timeout { requestTimeoutMillis = overTime }
        }
        val text = response.bodyAsText()
        if (response.status.isSuccess()) {
            // When decode yields null, the response counts as unsuccessful even though the status
            // was a success.
            val data = KimiJson.decode<Response>(text)
            KimiResponse(data, data != null)
        } else {
            Log.e("KimiNet2") { "$apiPath failed: ${response.status.value}, $text" }
            KimiResponse(null, false)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Log.e("KimiNet2") { "$apiPath failed: $e" }
        KimiResponse(null, false)
    }

    /**
     * Starts a server-streaming call and returns its session once the response headers arrive,
     * or null when the call fails before that.
     */
    suspend inline fun <reified Request, reified Response> rpcServerStreaming(
        host: String,
        path: String,
        useCommonHeader: Boolean,
        headerMap: StringValues,
        body: Request,
        noinline skipPredicate: (String) -> Boolean,
    ): RpcSession<Response>? {
        // Encoding happens before the try, so a body that cannot be serialized throws to the
        // caller instead of giving null.
        val requestBody = KimiJson.json.encodeToString(serializer<Request>(), body)
        Log.d("KimiNet2", RpcServerStreamingRequestBodyLog(requestBody))
        return try {
            // The encoded JSON is sent as raw bytes, and skipPredicate is passed on to the session
            // unchanged.
            client.rpcServerStreamingSession<Response>(host + path, requestBody.encodeToByteArray(), skipPredicate) {
                if (useCommonHeader) commonHeader()
                headers.appendAll(headerMap)
                // A stream lasts as long as the answer does: no request timeout.
                timeout { requestTimeoutMillis = HttpTimeoutConfig.INFINITE_TIMEOUT_MS }
            }.also { Log.d("KimiNet2", RpcServerStreamingResponseLog(it.response)) }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Log.e("KimiNet2", RpcServerStreamingErrorLog(t))
            null
        }
    }

    /** The file name of a `filename*=charset''percent-encoded` header value, or "" when absent. */
    fun parseFileNameWithCharset(contentDisposition: String): String {
        // Example: for attachment; filename*=UTF-8''a%20b.txt this gives UTF-8''a%20b.txt. The
        // split below then yields charset UTF-8, an empty language and a%20b.txt, which decodes to
        // "a b.txt".
        val value = contentDisposition.substringAfter("filename*=", "").substringBefore(";").trim()
        if (value.isEmpty()) return ""
        // charset'language'percent-encoded name
        val parts = value.removeSurrounding("\"").split("'", limit = 3)
        if (parts.size < 3) return ""
        // An empty charset part, as in ''a.txt, falls back to UTF-8.
        val charset = parts[0].ifEmpty { "UTF-8" }
        val encoded = parts[2]
        return try {
            encoded.decodeURLPart(charset = Charset.forName(charset))
        } catch (e: Exception) {
            encoded
        }
    }
}
