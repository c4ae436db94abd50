/*
 * Checks that MyLog writes nothing until debug is on. After that, each message is prefixed with
 * the caller's file, method and line, and et logs at error level with a throwable attached.
 */
package com.jalmebex.power.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyLogTest {

    @Test
    public void logsOnlyInDebugWithTheCallersPlace() {
        MyLog log = new MyLog("Tag");
        log.d("hidden");
        assertTrue(ShadowLog.getLogsForTag("Tag").isEmpty());

        log.setIsDebug(true);
        // The line number is captured on the same source line as the call, so it equals the line
        // MyLog reports. Splitting these onto two lines breaks the assertion.
        log.d("shown"); int line = new Throwable().getStackTrace()[0].getLineNumber();
        log.et("traced");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Tag");
        assertEquals(2, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("[MyLogTest.java | logsOnlyInDebugWithTheCallersPlace | " + line + "] : shown", logs.get(0).msg);
        assertNull(logs.get(0).throwable);
        assertEquals(Log.ERROR, logs.get(1).type);
        // Only the prefix is checked here, since no line number was captured for the et call.
        assertTrue(logs.get(1).msg.startsWith("[MyLogTest.java | logsOnlyInDebugWithTheCallersPlace | "));
        assertNotNull(logs.get(1).throwable);
    }
}
