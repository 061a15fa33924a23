package com.garnolio.kimichat.common.network.rpc

import com.garnolio.kimichat.common.network.rpc.model.ConnectError

/** A streamed body that breaks the frame format (short prefix or payload, bad length). */
class RpcSessionException(message: String) : Exception(message)

/** The server ended the stream with a Connect error; [connectError] holds its code and message. */
class ConnectErrorException(val connectError: ConnectError) :
    Exception("${connectError.error?.code}: ${connectError.error?.message}")
