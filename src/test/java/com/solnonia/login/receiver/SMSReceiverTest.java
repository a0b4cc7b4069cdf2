package com.solnonia.login.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SMSReceiverTest {
    /** GSM SMS-DELIVER from +886912345678, 7-bit text "Your code is 482913". */
    private static final String PDU = "00040C9188962143658700006221610100000013"
            + "D9775D0E1ABFC965507A0EA2E164B9D80C";

    private static Intent smsIntent() {
        byte[] pdu = new byte[PDU.length() / 2];
        for (int i = 0; i < pdu.length; i++) {
            pdu[i] = (byte) Integer.parseInt(PDU.substring(2 * i, 2 * i + 2), 16);
        }
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new byte[][] {pdu});
    }

    @Test
    public void listenerGetsSenderAndTextUntilRemoved() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        BlockingQueue<String> received = new LinkedBlockingQueue<String>();
        SMSReceiver.GetMessageResponseListener listener = new SMSReceiver.GetMessageResponseListener() {
            public void onReceiverMessage(String A_msisdn, String smsBody) {
                received.add(A_msisdn + " " + smsBody);
            }
        };

        SMSReceiver.addListener(context, listener);
        assertTrue(shadowOf(context).hasReceiverForIntent(smsIntent()));
        context.sendBroadcast(smsIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+886912345678 Your code is 482913", received.poll(10, TimeUnit.SECONDS));

        SMSReceiver.removeListener(context, listener);
        assertFalse(shadowOf(context).hasReceiverForIntent(smsIntent()));
        context.sendBroadcast(smsIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(received.poll(1, TimeUnit.SECONDS));

        SMSReceiver.removeListener(context, listener);
    }
}
