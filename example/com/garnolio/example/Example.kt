// The library's example: starts the stand-in chat service on this machine, then uses it the way the
// app does, printing what comes back.
package com.garnolio.example

import com.garnolio.kimi.proto.KimiRpcClient
import com.garnolio.kimi.proto.kimi.chat.v1.Block
import com.garnolio.kimi.proto.kimi.chat.v1.ChatMessage
import com.garnolio.kimi.proto.kimi.chat.v1.Role
import com.garnolio.kimi.proto.kimi.chat.v1.TextBlock
import com.garnolio.kimi.proto.kimi.gateway.chat.v1.ChatRequest
import com.garnolio.kimi.proto.kimi.gateway.chat.v1.ChatResponse
import com.garnolio.kimi.proto.kimi.gateway.config.v1.ConfigService
import com.garnolio.kimi.proto.kimi.gateway.config.v1.GetConfigRequest
import com.garnolio.kimi.proto.kimi.gateway.file.v1.File as ServiceFile
import com.garnolio.kimi.proto.kimi.gateway.suggest.v1.Prompt
import com.garnolio.kimi.proto.kimi.gateway.suggest.v1.PromptCategory
import com.garnolio.kimi.proto.kimi.gateway.suggest.v1.PromptGroup
import com.garnolio.kimichat.account.AccountManager
import com.garnolio.kimichat.account.User
import com.garnolio.kimichat.chat.extensions.mergeBlock
import com.garnolio.kimichat.chat.extensions.mergeMessage
import com.garnolio.kimichat.chat.extensions.mergeRef
import com.garnolio.kimichat.chat.file.FileCallback
import com.garnolio.kimichat.chat.model.FileUploadInfo
import com.garnolio.kimichat.chat.model.MessageItem
import com.garnolio.kimichat.chat.viewmodel.UploadContext
import com.garnolio.kimichat.common.DesktopFileManager
import com.garnolio.kimichat.common.log.Log
import com.garnolio.kimichat.data.KimiDataCenter
import com.garnolio.kimichat.data.config.ConfigManager
import com.garnolio.stubs.host.ChatServiceHost
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts a local ChatServiceHost, seeds it, and publishes its URL through system properties. Then
 * it runs five steps in order on one runBlocking coroutine, printing each result: a unary config
 * call, a streamed chat folded into one MessageItem, login with remote config, launch statistics,
 * and a file upload bridged from callbacks. A step that throws, including an expired withTimeout,
 * leaves runBlocking and skips host.stop and exitProcess.
 */
fun main() {
    System.setProperty("kimi.data.dir", "target/example-data")
    Log.enabled = false
    val host = ChatServiceHost()
    host.start()
    // Seeds one category holding one prompt. The prompt step below calls first() on the valid
    // group list, which throws NoSuchElementException when that list is empty.
    host.promptGroups += PromptGroup(PromptCategory(name = "Write"), listOf(Prompt("Write a haiku about tea")))
    // Read from host.baseUrl after start() and set before runBlocking, so it is in place before
    // the first library call.
    System.setProperty("kimi.host", host.baseUrl)
    runBlocking {
        // A unary call.
        val config = ConfigService().getConfig(GetConfigRequest())
        // The safe-call chain prints "null" when the response has no data or any level down to
        // greeting is missing.
        println("config greeting: ${config.data?.config?.system?.greeting?.content}")

        // A streamed chat, merged into the message a chat screen shows.
        val request = ChatRequest(
            _message = ChatMessage(
                role = Role.user,
                blocks = listOf(Block(id = "0", _text = TextBlock(content = "Tell me about streams"))),
            )
        )
        // The method string has the "package.Service/Method" form that ConfigService uses for
        // GetConfig. The result is nullable, hence the !! below.
        val session = KimiRpcClient.Default.rpcServerStreamingCall<ChatRequest, ChatResponse>(
            method = "kimi.gateway.chat.v1.ChatService/Chat", request = request
        )
        // Starts from an empty assistant message. Every merge below mutates this one builder, and
        // nothing is built until the stream has ended.
        val reply = MessageItem(ChatMessage(role = Role.assistant)).newBuilder()
        // Throws NullPointerException if no session came back. collect returns only when the flow
        // completes, and mapNotNull drops batch entries that carry no response.
        session!!.flow.collect { batch ->
            batch.mapNotNull { it.response }.forEach { response ->
                when (response.eventCase) {
                    ChatResponse.EventCase.MESSAGE ->
                        if (response.message.role == Role.assistant) reply.mergeMessage(response)
                    // A block merges only when its messageId equals the builder's current data.id;
                    // blocks for any other id are dropped.
                    ChatResponse.EventCase.BLOCK ->
                        if (response.block.messageId == reply.data.id) reply.mergeBlock(response.op, response.block)
                    ChatResponse.EventCase.REF -> reply.mergeRef(response.ref)
                    else -> Unit
                }
            }
        }
        val item = reply.build()
        println("streamed reply: ${item.contentString()}")
        println("reply state: ${item.data.status}, finished=${item.isFinished()}")

        // Remote config: the welcome text for a signed-in user and one suggested prompt.
        AccountManager.login(User("Ann"))
        ConfigManager.init()
        ConfigManager.fetchRemoteConfig()
        // Polls every 50 ms for groups to appear after fetchRemoteConfig returns. If none do
        // within 10 000 ms, withTimeout throws TimeoutCancellationException.
        withTimeout(10_000) { while (ConfigManager.okcPrompts.groups.isEmpty()) delay(50) }
        println("welcome: ${ConfigManager.getWelcomeText()}")
        println("prompt: ${ConfigManager.okcPromptsValidGroupList().first().prompt.displayPrompt}")

        // App data: launch statistics, kept under target/example-data between runs.
        KimiDataCenter.recordAppLaunch()
        println("launches: ${KimiDataCenter.getAppLaunchInfo()}")

        // A file upload.
        val note = File("target/example-data/note.txt").apply { writeText("Hello from the example") }
        // Turns the callback result into a value main can await. complete succeeds only once, so
        // whichever callback fires first sets the printed text.
        val uploaded = CompletableDeferred<String>()
        DesktopFileManager.uploadFileWithFile(UploadContext(), listOf(note), object : FileCallback {
            override fun onFileSelected(fileInfo: FileUploadInfo) {}

            override fun onUploadSuccess(fileInfo: FileUploadInfo, file: ServiceFile) {
                uploaded.complete("uploaded id=${file.id} size=${file.meta.sizeBytes}")
            }

            override fun onUploadFailed(fileInfo: FileUploadInfo, message: String) {
                uploaded.complete("upload failed: $message")
            }
        })
        // Waits at most 10 000 ms; if neither callback has fired by then, it throws instead of
        // printing.
        println(withTimeout(10_000) { uploaded.await() })
    }
    host.stop()
    // exitProcess(0) ends the JVM even if other non-daemon threads are still running.
    exitProcess(0)
}
