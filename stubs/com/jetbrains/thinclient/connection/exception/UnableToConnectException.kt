// Host client stand-in: connection failures.
package com.jetbrains.thinclient.connection.exception

import com.intellij.platform.split.connection.ConnectionDeclineReason

open class UnableToConnectException(val userVisibleMessage: String) : Exception(userVisibleMessage) {
  class Declined(reason: ConnectionDeclineReason) : UnableToConnectException("The host declined: $reason.")
}
