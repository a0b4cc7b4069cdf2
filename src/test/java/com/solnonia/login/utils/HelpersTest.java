package com.solnonia.login.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.solnonia.login.constant.IdentityType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void enumByValueIgnoresCaseAndGivesNullForUnknown() {
        assertEquals(IdentityType.MSISDN, EnumUtils.getEnumByValue(IdentityType.class, "msisdn"));
        assertNull(EnumUtils.getEnumByValue(IdentityType.class, "EMAIL"));
    }

    @Test
    public void metaDataAndExecutor() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("channel", "store");
        metaData.putBoolean("debug", true);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;

        assertEquals("store", Settings.getMetaData(context, "channel", String.class));
        assertEquals(Boolean.TRUE, Settings.getMetaData(context, "debug", Boolean.class));
        assertEquals(Boolean.FALSE, Settings.getMetaData(context, "absent", Boolean.class));

        CountDownLatch ran = new CountDownLatch(1);
        Settings.getExecutor().execute(ran::countDown);
        assertTrue(ran.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void debugLogsOnlyWhileEnabledAndErrorsAlways() {
        try {
            L.setDebugEnable(false);
            L.d("hidden");
            L.e("error");
            L.setDebugEnable(true);
            L.d("shown");
        } finally {
            L.setDebugEnable(false);
        }
        List<String> logged = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (List.of("hidden", "error", "shown").contains(item.msg)) {
                logged.add(item.type + " " + item.msg);
            }
        }
        assertEquals(List.of(Log.ERROR + " error", Log.DEBUG + " shown"), logged);
    }
}
