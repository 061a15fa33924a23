/*
 * Holds one page of a chat listing: a page token plus regular and pinned chats, serialized under
 * the shown names. Builder copies a response into mutable fields and wraps every Chat in a
 * Chat.Builder. build() turns each wrapper back into a Chat, so calling newBuilder(), editing and
 * then calling build() gives a new response and leaves the original unchanged.
 */
package com.garnolio.kimi.proto.kimi.gateway.chat.v1

import androidx.compose.runtime.Stable
import com.garnolio.kimi.proto.kimi.chat.v1.Chat
import com.garnolio.kimichat.common.efficientListOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Stable
public data class ListChatsResponse(
  @SerialName("nextPageToken")
  public val nextPageToken: String = "",
  @SerialName("chats")
  public val chats: List<Chat> = efficientListOf<Chat>(),
  @SerialName("pinnedChats")
  public val pinnedChats: List<Chat> = efficientListOf<Chat>(),
) {
  public class Builder(
    message: ListChatsResponse = ListChatsResponse(),
  ) {
    public var nextPageToken: String = message.nextPageToken

    /**
     * Two chats in the message give two Chat.Builder entries, and adding or removing entries here
     * changes how many chats build() emits.
     */
    public var chats: MutableList<Chat.Builder> =
      message.chats.map { Chat.Builder(it) }.toMutableList()

    public var pinnedChats: MutableList<Chat.Builder> =
      message.pinnedChats.map { Chat.Builder(it) }.toMutableList()

    public fun build(): ListChatsResponse = ListChatsResponse(
      nextPageToken = nextPageToken,
      chats = chats.map(Chat.Builder::build),
      pinnedChats = pinnedChats.map(Chat.Builder::build),
    )
  }

  public val chatsList: List<Chat>
    get() = chats

  public val chatsCount: Int
    get() = chats.size

  public val pinnedChatsList: List<Chat>
    get() = pinnedChats

  public val pinnedChatsCount: Int
    get() = pinnedChats.size

  public fun newBuilder(): Builder = Builder(this)
}
