/*
 * Chat screen events. SendBy names where a send came from as stateless singletons, so callers
 * match on them without any data attached.
 */
package com.garnolio.kimichat.chat.viewmodel

/**
 * 聊天页事件。
 */
sealed interface ChatEvents {

    /**
     * Where a send came from. The first four are the user's own sends, which carry the task bar
     * settings (ChatTaskState.exportState).
     */
    sealed interface SendBy {
        data object SendBtn : SendBy
        data object Asr : SendBy
        data object PcLauncher : SendBy
        data object RecommendPrompt : SendBy

        /** A send started from a home case (StreamRequest.SendAction.Case). */
        data object Case : SendBy
    }
}
