/*
 * Checks how CwmConnectionState reacts to connection states by capturing what it prints and the
 * exit code it records on the shared application object. The output helper resets
 * application.exitCode and redirects System.out. It then runs set inside runBlocking, so the
 * launched handler finishes before the stream is restored. end wraps a ConnectionCode as a
 * Terminated state with no message. Other tests check that JitsiUrlProviderImpl returns
 * ThinClientInfo.connectionData's room URL, including null.
 */
import com.intellij.cwm.connection.frontend.split.CwmConnectionState
import com.intellij.cwm.connection.frontend.split.telephony.JitsiUrlProviderImpl
import com.intellij.platform.split.connection.ConnectionDeclineReason.*
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.*
import com.jetbrains.thinclient.connection.ConnectionCode.*
import java.io.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

class ConnectionJobsTest {
  private fun output(state: ConnectionStateKind): String {
    // The reset comes first because exitCode lives on one shared object, and a code left over from
    // an earlier case would otherwise leak into this one.
    application.exitCode = null
    val out = System.out
    val captured = ByteArrayOutputStream().also { System.setOut(PrintStream(it)) }
    // finally restores the original stream even when the handler throws, as the SESSION_NOT_FOUND
    // case expects.
    try { runBlocking { CwmConnectionState(this).set(state) } } finally { System.setOut(out) }
    return "$captured"
  }

  private fun end(code: ConnectionCode) = output(ConnectionStateKind.Terminated(code.value, null))

  @Test fun declined() {
    assertEquals("[Connection Declined] The host declined: UserDeclined.\n", output(ConnectionStateKind.Declined(UserDeclined)))
    assertEquals(CONNECTION_DECLINED.value, application.exitCode)
    assertTrue("Declined" in output(ConnectionStateKind.Declined(OtherControllerLaunched)))
  }

  @Test fun terminated() {
    assertEquals("[Removed by Host] The host removed you.\n", end(KICKED_BY_HOST))
    assertEquals(KICKED_BY_HOST.value, application.exitCode)
  }

  @Test fun branches() {
    assertTrue("went wrong" in end(UNEXPECTED_ERROR))
    assertEquals("", end(USER_CANCELED))
    assertEquals(USER_CANCELED.value, application.exitCode)
    assertNotEquals("", end(TWO_CLIENTS_DIFFERENT_NEW_UI))
    assertNull(application.exitCode)
    assertThrows(IllegalArgumentException::class.java) { end(SESSION_NOT_FOUND) }
  }

  @Test fun url() {
    val url = JitsiUrlProviderImpl()::getJitsiUrl
    ThinClientInfo.connectionData = ConnectionData("u")
    assertEquals("u", url())
    ThinClientInfo.connectionData = ConnectionData(null)
    assertNull(url())
  }

  @Test fun initializedFlag() = assertTrue(JitsiUrlProviderImpl.getInitialized())
}
