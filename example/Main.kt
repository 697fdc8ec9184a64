// Example host: plays the host client's part.
import com.intellij.cwm.connection.frontend.split.CwmConnectionState
import com.intellij.cwm.connection.frontend.split.telephony.JitsiUrlProviderImpl
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.*
import com.jetbrains.thinclient.connection.*
import kotlinx.coroutines.runBlocking
import kotlin.system.exitProcess

/**
 * args[0] "declined" needs a ConnectionDeclineReason name in args[1]; any other args[0] needs an
 * integer exit code in args[1] and takes an optional message in args[2].
 */
fun main(args: Array<String>) {
  ThinClientInfo.connectionData = ConnectionData(System.getenv("JITSI_ROOM_URL"))
  println(JitsiUrlProviderImpl().getJitsiUrl())
  // runBlocking returns only after the coroutines that set launches in its scope have finished.
  runBlocking {
    CwmConnectionState(this).set(
      if (args[0] == "declined") Declined(ConnectionDeclineReason.valueOf(args[1]))
      else Terminated(args[1].toInt(), args.getOrNull(2)))
  }
  // A null exit code falls back to 0.
  exitProcess(application.exitCode ?: 0)
}
