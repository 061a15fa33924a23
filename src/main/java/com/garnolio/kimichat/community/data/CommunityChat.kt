package com.garnolio.kimichat.community.data

/**
 * The community chat a send belongs to (StreamRequest.SendContext).
 */
class CommunityChat
