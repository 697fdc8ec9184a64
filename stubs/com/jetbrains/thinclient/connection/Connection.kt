// Host client stand-in: exit codes and connection data.
package com.jetbrains.thinclient.connection

enum class ConnectionCode(val value: Int) {
  OK(0), LAUNCHED_IN_OTHER_PROCESS(1), USER_CANCELED(2), CLIENT_DISCONNECTED(3), GUEST_LIMIT_REACHED(4),
  TWO_CLIENTS_DIFFERENT_NEW_UI(5), NO_RETRIES_LEFT_EXIT_CODE(6), SESSION_NOT_FOUND(7), CONNECTION_DECLINED(8),
  FREE_SESSION_ENDED(9), KICKED_BY_HOST(10), HOST_SESSION_ENDED(11), HOST_EXIT(12), UNEXPECTED_ERROR(13),
  CONNECTION_PROBLEM(14), OTHER_CONTROLLER_LAUNCHED(15)
}

class ConnectionData(val jitsiRoomUrl: String?)

object ThinClientInfo {
  var connectionData = ConnectionData(null)
}
