// Host client stand-in: why a connection is declined.
package com.intellij.platform.split.connection

enum class ConnectionDeclineReason { UserDeclined, GuestLimitReached, OtherControllerLaunched, HostExit }
