// Host client stand-in: the application instance.
package com.intellij.util

import com.intellij.openapi.application.Application

val application = Application()
