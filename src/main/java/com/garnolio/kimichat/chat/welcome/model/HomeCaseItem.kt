package com.garnolio.kimichat.chat.welcome.model

/**
 * A case shown on the home screen that the user can start a chat from
 * (StreamRequest.SendAction.Case).
 */
class HomeCaseItem
