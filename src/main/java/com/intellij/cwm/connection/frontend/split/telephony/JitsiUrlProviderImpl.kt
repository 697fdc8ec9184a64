/*
 * Supplies the Jitsi room URL from the thin client's connection data and keeps one initialized
 * flag that the companion sets when it loads.
 */
package com.intellij.cwm.connection.frontend.split.telephony

import com.intellij.cwm.frontend.telephony.JitsiUrlProvider
import com.jetbrains.thinclient.connection.ThinClientInfo

class JitsiUrlProviderImpl : JitsiUrlProvider {
  /**
   * Read on every call, so it follows the current connection data.
   */
  override fun getJitsiUrl(): String? = ThinClientInfo.connectionData.jitsiRoomUrl

  companion object {
    /**
     * Held in the companion, so every instance shares it.
     */
    private var initialized = false

    @JvmStatic
    fun setInitialized(value: Boolean) {
      initialized = value
    }

    @JvmStatic
    fun getInitialized(): Boolean = initialized

    @JvmStatic
    fun isNotInitialized(): Boolean = !getInitialized()

    // Marks the provider as initialized when the class is first loaded.
    init {
      // The flag starts false, so this check passes on first load; a later setInitialized(false)
      // stays in effect.
      if (isNotInitialized()) setInitialized(true)
    }
  }
}
