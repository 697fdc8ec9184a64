// Host client stand-in: the application's exit, EDT and modality.
package com.intellij.openapi.application

import java.awt.EventQueue
import java.util.concurrent.Executor
import kotlin.coroutines.*
import kotlinx.coroutines.*

class Application {
  var exitCode: Int? = null

  fun exit(exitCode: Int) { this.exitCode = exitCode }
}

val Dispatchers.EDT: CoroutineContext
  get() = Executor(EventQueue::invokeLater).asCoroutineDispatcher()

object ModalityState { fun any() = this }

/**
 * Empty context here; the platform's carries the modality.
 */
fun ModalityState.asContextElement(): CoroutineContext = EmptyCoroutineContext
