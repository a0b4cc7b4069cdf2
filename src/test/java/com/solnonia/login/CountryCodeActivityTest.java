package com.solnonia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonia.login.constant.CountryCode;
import com.solnonia.login.constant.IdentityType;
import com.solnonia.login.constant.RequestCode;
import com.solnonia.login.listener.LoginCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CountryCodeActivityTest {

    @Test
    public void hostPicksCountryCodeThroughPendingRequest() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TWMSession session = new TWMSession(host);
        TWMSession.setActiveSession(session);
        AuthorizationRequest request = session.open(host, new LoginCallback() {});
        request.setVerifyType(IdentityType.MSISDN);
        request.setVerifyUserId("0912345678");
        request.getStartActivityDelegate().startActivityForResult(
                new Intent(request.getActivityContext(), CountryCodeActivity.class),
                RequestCode.COUNTRY_CODE.getRequestCode());

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CountryCodeActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(RequestCode.COUNTRY_CODE.getRequestCode(), started.requestCode);

        CountryCodeActivity screen = Robolectric.buildActivity(CountryCodeActivity.class, started.intent)
                .setup().get();
        ViewGroup main = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) main.getChildAt(1);
        ViewGroup header = (ViewGroup) list.getChildAt(0);
        ViewGroup taiwan = (ViewGroup) list.getChildAt(1);
        assertEquals("常用國家", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals("TW:台灣", ((TextView) taiwan.getChildAt(0)).getText().toString());
        assertEquals("+886", ((TextView) taiwan.getChildAt(1)).getText().toString());

        shadowOf(list).performItemClick(0);
        assertFalse(screen.isFinishing());

        shadowOf(list).performItemClick(1);
        assertTrue(screen.isFinishing());
        assertEquals(RequestCode.COUNTRY_CODE.getRequestCode(), shadowOf(screen).getResultCode());
        CountryCode picked = (CountryCode) shadowOf(screen).getResultIntent().getSerializableExtra("countryCode");
        assertEquals("TW", picked.getShortCode());
        assertEquals("+886", picked.getDialCode());

        CountryCodeActivity again = Robolectric.buildActivity(CountryCodeActivity.class, started.intent)
                .setup().get();
        ViewGroup toolBar = again.findViewById(0x04);
        toolBar.getChildAt(1).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void screenClosesAtOnceWithoutPendingRequest() {
        TWMSession.setActiveSession(new TWMSession(Robolectric.buildActivity(Activity.class).get()));
        CountryCodeActivity screen = Robolectric.buildActivity(CountryCodeActivity.class).create().get();
        assertTrue(screen.isFinishing());
    }
}
