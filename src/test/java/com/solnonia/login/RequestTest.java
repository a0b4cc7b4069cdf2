package com.solnonia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.solnonia.login.constant.Behavior;
import com.solnonia.login.constant.IdentityType;
import com.solnonia.login.model.AccessToken;
import com.solnonia.login.model.AuthCode;
import com.solnonia.login.model.UserInfo;
import com.solnonia.login.operator.AuthCodeCachingOperator;
import com.solnonia.login.operator.TokenCachingOperator;
import com.solnonia.login.operator.UserInfoCachingOperator;
import com.sun.net.httpserver.HttpsServer;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.LoginServer;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    private static HttpsServer server;

    private Response calledWith;
    private Behavior calledFor;
    private Thread calledOn;
    private final CountDownLatch called = new CountDownLatch(1);
    private final Request.Callback callback = new Request.Callback() {
        public void onCompleted(Response response, Behavior behavior) {
            calledWith = response;
            calledFor = behavior;
            calledOn = Thread.currentThread();
            called.countDown();
        }
    };

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Before
    public void activeSessionWithLoginData() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString(TWMSession.CHANNEL_KEY, "store");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        new TokenCachingOperator(context).save(new AccessToken("token-1", IdentityType.MSISDN).toCacheBundle());
        new AuthCodeCachingOperator(context).save(new AuthCode("code-1").toCacheBundle());
        new UserInfoCachingOperator(context).save(new UserInfo("user-1", "Amy", "identity-1").toCacheBundle());
        TWMSession.setActiveSession(new TWMSession(context));
    }

    /**
     * Started within a test, once the test's security providers are in place.
     */
    private static int serverPort() throws Exception {
        if (server == null) {
            server = LoginServer.start(0);
        }
        return server.getAddress().getPort();
    }

    private Request stagingRequest(int port) {
        Request request = Request.newPostRequest(null, "localhost:" + port, Behavior.USER_INFO, callback);
        request.setStaging(true);
        return request;
    }

    @Test
    public void callCarriesSessionValuesInQueryAndBody() throws Exception {
        Response response = stagingRequest(serverPort()).executeAndWait();

        assertNull(response.getError());
        JSONObject received = new JSONObject(response.getRawResponse());
        assertEquals("/userInfo", received.getString("path"));
        for (String part : new String[] {"query", "body"}) {
            JSONObject values = received.getJSONObject(part);
            assertEquals("token-1", values.getString("token"));
            assertEquals("code-1", values.getString("authCode"));
            assertEquals("MSISDN", values.getString("identityType"));
            assertEquals("user-1", values.getString("userId"));
            assertEquals("identity-1", values.getString("identityId"));
            assertEquals("store", values.getString("channel"));
        }
        assertSame(response, calledWith);
        assertEquals(Behavior.USER_INFO, calledFor);
    }

    @Test
    public void startRequestCallsBackOnExecutorThread() throws Exception {
        stagingRequest(serverPort()).startRequest();

        assertTrue(called.await(20, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), calledOn);
        assertNull(calledWith.getError());
        assertEquals("/userInfo", new JSONObject(calledWith.getRawResponse()).getString("path"));
    }

    @Test
    public void stagingTrustLeavesLaterProductionCallsChecked() throws Exception {
        assertNull(stagingRequest(serverPort()).executeAndWait().getError());

        Response production = Request.newPostRequest(null, "localhost:" + serverPort(), Behavior.USER_INFO, callback)
                .executeAndWait();
        assertNotNull(production.getError());
    }

    @Test
    public void unreachableServerGivesErrorResponse() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Response response = stagingRequest(closedPort).executeAndWait();

        assertNotNull(response.getError());
        assertNull(response.getRawResponse());
        assertSame(response, calledWith);
        assertEquals(Behavior.USER_INFO, calledFor);
    }
}
