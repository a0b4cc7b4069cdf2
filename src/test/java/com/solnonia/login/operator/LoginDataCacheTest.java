package com.solnonia.login.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Bundle;

import com.solnonia.login.TWMSession;
import com.solnonia.login.constant.IdentityType;
import com.solnonia.login.model.AccessToken;
import com.solnonia.login.model.AuthCode;
import com.solnonia.login.model.TWMLoginData;
import com.solnonia.login.model.UserInfo;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginDataCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedLoginDataComesBackThroughSessionAndLoginData() {
        Date expires = new Date(System.currentTimeMillis() + 3600000L);
        new TokenCachingOperator(context).save(
                new AccessToken("token-1", expires, IdentityType.MSISDN, null).toCacheBundle());
        new AuthCodeCachingOperator(context).save(new AuthCode("code-1").toCacheBundle());
        new UserInfoCachingOperator(context).save(new UserInfo("user-1", "Amy", "identity-1").toCacheBundle());

        TWMSession session = new TWMSession(context);
        assertEquals("token-1", session.getAccessToken());
        assertEquals(IdentityType.MSISDN, session.getIdentityType());
        assertEquals("code-1", session.getAuthCode());
        assertEquals("user-1", session.getUserId());
        assertEquals("identity-1", session.getIdentityId());

        AccessToken token = AccessToken.createFromCache(new TokenCachingOperator(context).load());
        assertEquals(expires, token.getExpires());
        TWMLoginData data = new TWMLoginData(
                UserInfo.createFromCache(new UserInfoCachingOperator(context).load()),
                AuthCode.createFromCache(new AuthCodeCachingOperator(context).load()),
                token, "0");
        assertEquals("user-1", data.getUserId());
        assertEquals("Amy", data.getUserName());
        assertEquals("code-1", data.getAuthCode());
        assertEquals("token-1", data.getToken());
        assertEquals("MSISDN", data.getLoginType());
    }

    @Test
    public void emptyTokenAndEmptyCacheHoldNothing() {
        TWMSession session = new TWMSession(context);
        assertNull(session.getAccessToken());
        assertEquals(IdentityType.NONE, session.getIdentityType());
        assertNull(session.getAuthCode());
        assertNull(session.getUserId());

        TokenCachingOperator operator = new TokenCachingOperator(context);
        operator.save(new AccessToken("token-1", IdentityType.MSISDN).toCacheBundle());
        operator.save(AccessToken.createEmptyToken().toCacheBundle());
        assertFalse(TokenCachingOperator.hasInformation(operator.load()));
        assertNull(session.getAccessToken());
        assertEquals(IdentityType.NONE, session.getIdentityType());
    }

    @Test
    public void absentDateAndTypeGiveModelDefaults() {
        Bundle bundle = new Bundle();
        TokenCachingOperator.putToken(bundle, "token-1");
        assertNull(CachingOperator.getDate(bundle, "com.solnonia.login.Caching.ExpirationDate"));
        AccessToken token = AccessToken.createFromCache(bundle);
        assertEquals(IdentityType.NONE, token.getType());
        assertEquals(Long.MAX_VALUE, token.getExpires().getTime());
    }
}
