package com.garnolio.kimichat.community.data

/**
 * The community chat a send belongs to (StreamRequest.SendContext). Nothing reads its fields yet,
 * so it carries none.
 */
class CommunityChat
