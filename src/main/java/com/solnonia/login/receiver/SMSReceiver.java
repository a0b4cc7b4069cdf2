/*
 * Listens for incoming SMS broadcasts and passes each message's sender address and body to
 * registered listeners. One shared receiver is registered with the context only while at least one
 * listener exists: the first addListener registers it and the removeListener that empties the list
 * unregisters it. Each broadcast is decoded on a new thread, so listeners are called off the
 * thread that delivered it.
 */
package com.solnonia.login.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.solnonia.login.utils.L;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSReceiver extends BroadcastReceiver {
	static private SMSReceiver smsReceiver = null;

	/**
	 * Both registration and unregistration use this one instance, since unregisterReceiver needs
	 * the same object that was registered.
	 */
	static public SMSReceiver getInstance() {
		if (smsReceiver == null)
			smsReceiver = new SMSReceiver();
		return smsReceiver;
	}

	/**
	 * Processes the received broadcast on a worker thread.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// The fields are set before start so run can read them.
		ProcSMSReceiver procSMSReceiver = new ProcSMSReceiver();
		procSMSReceiver.context = context;
		procSMSReceiver.smsReceiver = this;
		procSMSReceiver.intent = intent;
		new Thread(procSMSReceiver).start();
	}

	class ProcSMSReceiver extends Thread {
		public SMSReceiver smsReceiver = null;
		public Context context = null;
		public Intent intent = null;

		@Override
		public void run() {
			try {
				// Other actions are ignored; an intent with no action throws here and is only
				// logged.
				if (intent.getAction().equals(
						"android.provider.Telephony.SMS_RECEIVED")) {
					Bundle mybundle = intent.getExtras();

					// Each element is one raw PDU byte array, decoded and delivered on its own.
					Object[] pdus = (Object[]) mybundle.get("pdus");

					SmsMessage[] messages = new SmsMessage[pdus.length];
					for (int i = 0; i < pdus.length; i++) {
						// Failures are caught per PDU, so one bad PDU does not stop the rest.
						try {
							messages[i] = SmsMessage
									.createFromPdu((byte[]) pdus[i]);

							String A_msisdn = messages[i]
									.getOriginatingAddress();
							String smsBody = messages[i].getMessageBody();

							long smTime = messages[i].getTimestampMillis();

							// These appear only while L.debugEnable is true.
							L.d("A_msisdn[" + A_msisdn + "]");
							L.d("smsBody[" + smsBody + "]");
							L.d("time[" + smTime + "]");

							// The copy-on-write list lets other threads add or remove listeners
							// while this loop reads a snapshot.
							for (GetMessageResponseListener listener : getMessageResponseListeners) {
								listener.onReceiverMessage(A_msisdn, smsBody);
							}

						} catch (RuntimeException e) {
							L.e(e);
						} catch (OutOfMemoryError e) {
							L.e(e);
						} catch (Exception e) {
							L.e(e);
						}
					}

				}
			} catch (RuntimeException e) {
				L.e(e);
			} catch (OutOfMemoryError e) {
				L.e(e);
			} catch (Exception e) {
				L.e(e);
			}
		}
	}
	
	
	/**
	 * Whether this list is empty decides whether the receiver is registered.
	 */
	private static List<GetMessageResponseListener> getMessageResponseListeners = new CopyOnWriteArrayList<>();

	public interface GetMessageResponseListener {

		void onReceiverMessage(String A_msisdn, String smsBody);
	}

	private static void registerSMSReceiver(Context appcontext,
			BroadcastReceiver smsReceiver) {

		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

		if (appcontext != null) {
			appcontext.registerReceiver(smsReceiver, mIntentFilter);

		}

	}

	private static void unregisterSMSReceiver(Context appcontext,
			BroadcastReceiver smsReceiver) {

		if (appcontext != null) {
			appcontext.unregisterReceiver(smsReceiver);
		}
	}

	public static void addListener(Context appcontext,
			GetMessageResponseListener listener) {
		// Null and duplicate listeners are ignored, so no listener gets a message twice.
		if (listener != null && !getMessageResponseListeners.contains(listener)) {
			if (getMessageResponseListeners.isEmpty()) {
				registerSMSReceiver(appcontext, getInstance());

			}
			getMessageResponseListeners.add(listener);
			L.d("register addListener");
		}

	}

	public static void removeListener(Context appcontext,
			GetMessageResponseListener listener) {
		// remove returns false for an unknown listener, so unregistering happens only when a
		// listener actually present was the last one.
		if (getMessageResponseListeners.remove(listener) && getMessageResponseListeners.isEmpty()) {
			unregisterSMSReceiver(appcontext, getInstance());
		}
	}

}
