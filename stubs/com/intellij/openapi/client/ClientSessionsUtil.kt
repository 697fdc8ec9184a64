// Host client stand-in: the one local session.
package com.intellij.openapi.client

import com.intellij.openapi.application.Application

class ClientId(val value: String)

class ClientSession(val clientId: ClientId)

object ClientSessionsUtil {
  fun getCurrentSession(application: Application) = ClientSession(ClientId(System.getProperty("user.name")))
}
