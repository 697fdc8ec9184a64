/*
 * Contract for getting a Jitsi URL, which may be null.
 */
package com.intellij.cwm.frontend.telephony

interface JitsiUrlProvider {
  fun getJitsiUrl(): String?
}
