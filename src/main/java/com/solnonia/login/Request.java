/*
 * Builds an HTTP request to a login server from a session, a behavior path and a parameter bundle,
 * sends it, and passes the resulting Response to an optional callback. startRequest queues
 * executeAndWait on the Settings executor, and executeAndWait can also be called directly off the
 * UI thread. executeAndWait calls toHttpConnection, which gets the URL from getUrlForSingleRequest
 * and then lets serializeToUrlConnection set the method and timeouts and, for POST only, write a
 * JSON body. getUrlForSingleRequest first merges session fields into the shared parameters bundle,
 * so those fields reach both the query string and any POST body. executeConnectionAndWait then
 * reads the reply through Response.fromHttpConnection, disconnects, and runs the callback on the
 * same thread.
 */
package com.solnonia.login;

import android.net.Uri;
import android.os.Bundle;

import com.solnonia.login.constant.Behavior;
import com.solnonia.login.constant.HttpMethod;
import com.solnonia.login.exception.TWMLoginException;
import com.solnonia.login.utils.L;
import com.solnonia.login.utils.Settings;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {
	private static final String ACCESS_TOKEN_PARAM = "token";
	private static final String AUTH_CODE_PARAM = "authCode";
	private static final String IDENTITY_TYPE_PARAM = "identityType";
	private static final String UID_PARAM = "userId";
	private static final String IDENTITY_ID_PARAM = "identityId";
	private static final String CHANNEL = "channel";
	private static final String ISO_8601_FORMAT_STRING = "yyyy-MM-dd'T'HH:mm:ssZ";
	/**
	 * The same 5000 ms limit is applied separately to connecting and to reading, in
	 * serializeToUrlConnection.
	 */
	private static final int timeoutInMilliseconds = 5000;

	/**
	 * 伺服器的路徑
	 */
	private String serverUrl;
	/**
	 * 發送的位址
	 */
	private Behavior behavior;
	/**
	 * 請求的回應事件
	 */
	private Callback callback;
	/**
	 * 發送網路的方式
	 */
	private HttpMethod httpMethod;
	/**
	 * HTTP 請求到伺服器傳遞的資料
	 */
	private Bundle parameters;
	/**
	 * 登入成功的管理者
	 */
	private TWMSession session;

	/**
	 * boolean if this request is staging server or production server
	 */
	private Boolean isStaging = false;

	/**
	 * Instantiates a new request with the given server.
	 * 
	 * @param session
	 *            the Session to authorize the request, or null if no session
	 * @param serverUrl
	 *            the server host to use for the request
	 */
	public Request(TWMSession session, String serverUrl) {
		// Parameters, method and behavior are all null here, so the method becomes GET. A null
		// behavior makes getUrlForSingleRequest throw a NullPointerException, which executeAndWait
		// turns into an error Response.
		this(session, serverUrl, null, null, null);
	}

	/**
	 * Instantiates a new request with the given method and server.
	 * 
	 * @param session
	 *            the Session to authorize the request, or null if no session
	 * @param serverUrl
	 *            the server host to use for the request
	 * @param parameters
	 *            the parameters for the request (optional)
	 * @param httpMethod
	 *            the {@link HttpMethod} to use for the request, or null for
	 *            default (HttpMethod.GET)
	 * @param behavior
	 *            the {@link Behavior} to use for the request
	 */
	public Request(TWMSession session, String serverUrl, Bundle parameters, HttpMethod httpMethod, Behavior behavior) {
		this(session, serverUrl, parameters, httpMethod, behavior, null);
	}

	/**
	 * Instantiates a new request with the given method and server.
	 * 
	 * @param session
	 *            the Session to authorize the request, or null if no session
	 * @param serverUrl
	 *            the server host to use for the request
	 * @param parameters
	 *            the parameters for the request (optional)
	 * @param httpMethod
	 *            the {@link HttpMethod} to use for the request, or null for
	 *            default (HttpMethod.GET)
	 * @param behavior
	 *            the {@link Behavior} to use for the request
	 * @param callback
	 *            a callback that will be called when the request is completed
	 */
	public Request(TWMSession session, String serverUrl, Bundle parameters, HttpMethod httpMethod,
			Behavior behavior, Callback callback) {
		// Falls back to the active session. addCommonParameters dereferences the session, so if
		// both are null, building the URL fails with a NullPointerException that executeAndWait
		// reports as an error Response.
		this.session = (session == null) ? TWMSession.getActiveSession() : session;
		this.serverUrl = serverUrl;
		this.callback = callback;
		this.behavior = behavior;
		setHttpMethod(httpMethod);

		if (parameters != null) {
			// Copies the caller's bundle because addCommonParameters later writes session fields
			// into this.parameters; with the copy, the caller's bundle keeps only its own keys.
			this.parameters = new Bundle(parameters);
		} else {
			this.parameters = new Bundle();
		}
	}

	/**
	 * Creates a POST Request.
	 * 
	 * @param session
	 *            the Session to authorize the request, or null if no session
	 * @param serverUrl
	 *            the server host to use for the request
	 * @param behavior
	 *            the behavior for the request
	 * @param callback
	 *            a callback that will be called when the request is completed
	 *            to handle success or error conditions
	 * @return a Request that is ready to execute
	 */
	public static Request newPostRequest(TWMSession session, String serverUrl, Behavior behavior, Callback callback) {
		return new Request(session, serverUrl, null, HttpMethod.POST, behavior, callback);
	}

	/**
	 * Returns the HTTP method used for this request.
	 * 
	 * @return the HTTP method
	 */
	public final HttpMethod getHttpMethod() {
		return httpMethod;
	}

	/**
	 * Sets the HTTP method to use for this request.
	 * 
	 * @param httpMethod
	 *            the HTTP method to use for this request.
	 */
	public final void setHttpMethod(HttpMethod httpMethod) {
		// A null method is stored as GET, so getHttpMethod never returns null after construction
		// or this setter.
		this.httpMethod = (httpMethod == null) ? (HttpMethod.GET) : httpMethod;
	}

	/**
	 * Returns the behavior for this request.
	 * 
	 * @return the behavior
	 */
	public final Behavior getBehavior() {
		return this.behavior;
	}

	/**
	 * Returns the parameters for this request.
	 * 
	 * @return the parameters
	 */
	public final Bundle getParameters() {
		return parameters;
	}

	/**
	 * Sets the parameters for this request.
	 * 
	 * @param parameters
	 *            sets the parameters for this request
	 */
	public final void setParameters(Bundle parameters) {
		// Stores the given bundle without copying, so addCommonParameters will add session keys to
		// the caller's bundle. A null bundle fails when the URL is built.
		this.parameters = parameters;
	}

	/**
	 * Sets staging
	 * 
	 * @param isStaging
	 */
	public final void setStaging(Boolean isStaging) {
		// This is a Boolean that toHttpConnection unboxes; a null value there throws inside its
		// try block and becomes a TWMLoginException.
		this.isStaging = isStaging;
	}

	/**
	 * Is it staging mode
	 * 
	 * @return true if use staging mode
	 */
	public final Boolean isStaging() {
		return this.isStaging;
	}

	/**
	 * Returns the {@link com.solnonia.login.TWMSession TWMSession} object to use
	 * for this request.
	 * 
	 * @return the session
	 */
	public final TWMSession getTWMSession() {
		return session;
	}

	/**
	 * Sets the {@link com.solnonia.login.TWMSession TWMSession} object to use for
	 * this request.
	 * 
	 * @param session
	 *            the session
	 */
	public final void setTWMSession(TWMSession session) {
		this.session = session;
	}

	/**
	 * Returns the {@link Request.Callback Callback} that will be called when
	 * the request is completed.
	 * 
	 * @return the callback
	 */
	public final Callback getCallback() {
		return callback;
	}

	/**
	 * Sets the {@link Request.Callback Callback} that will be called when the
	 * request is completed.
	 * 
	 * @param callback
	 *            the callback
	 */
	public final void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Executes the request.
	 * <p/>
	 * This should only be called if you have transitioned off the UI thread.
	 * 
	 * @return the response
	 */
	public final Response executeAndWait() {
		return executeAndWait(this);
	}

	/**
	 * Returns at once. The Response is only reachable through the callback, which runs on the
	 * executor's thread, and anything thrown is logged rather than passed back.
	 */
	public final void startRequest() {

		Runnable r = new Runnable() {
			public void run() {
				try {
					// The returned Response is discarded here; with no callback set, the outcome
					// is never reported.
					executeAndWait();
				} catch (NullPointerException e) {
					L.e(e.getMessage(), e);
				} catch (RuntimeException e) {
					L.e(e.getMessage(), e);
				} catch (Exception e) {
					L.e(e.getMessage(), e);
				}
			}
		};

		Settings.getExecutor().execute(r);
	}

	/**
	 * toHttpConnection creates a login request from the request object and
	 * returns an instance of HttpUrlConnection ready for execution. This
	 * function may throw an exception.
	 *
	 * @param {Request} request The request object whose connection you want to
	 *        create.
	 * @return {HttpUrlConnection} Instance of an HttpUrlConnection that's ready
	 *         to execute.
	 */
	public static HttpURLConnection toHttpConnection(Request request) {
		URL url = null;

		try {
			// getUrlForSingleRequest also adds missing session fields to parameters, which must
			// happen before serializeToUrlConnection writes the POST body.
			url = new URL(request.getUrlForSingleRequest());
		} catch (MalformedURLException e) {
			throw new TWMLoginException("could not construct URL for request", e);
		}

		HttpURLConnection connection;
		try {
			connection = createConnection(url);
			if (request.isStaging()) {
				disableSSLCertificateChecking((HttpsURLConnection) connection);
			}
			// For non-POST methods this only sets the method and timeouts; the network exchange
			// itself starts later, when Response.fromHttpConnection asks for the response code.
			serializeToUrlConnection(request, connection);
		} catch (IOException e) {
			throw new TWMLoginException("could not construct request body", e);
		} catch (JSONException e) {
			throw new TWMLoginException("could not construct request body", e);
		} catch (Exception e) {
			// Every failure is wrapped in TWMLoginException, which is unchecked because this
			// method declares no throws clause.
			throw new TWMLoginException("could not construct request body", e);
		}

		return connection;
	}

	/**
	 * Executes the request.
	 * <p/>
	 * This should only be called if you have transitioned off the UI thread.
	 *
	 * @param request the {@link Request} to execute
	 * @return the resulting {@link Response} to the request
	 */
	public static Response executeAndWait(Request request) {

		HttpURLConnection connection;
		try {
			// Any failure while building the connection returns an error Response with a null
			// connection, and this path returns before runCallback, so the callback is not
			// invoked.
			connection = toHttpConnection(request);
		} catch (Exception ex) {
			return Response
					.constructErrorResponse(request, null, new TWMLoginException(ex));
		}

		return executeConnectionAndWait(connection, request);
	}

	/**
	 * Executes a request over the given connection and builds the response
	 * from the server reply.
	 *
	 * @param connection the HTTP connection to use to execute the call
	 * @param request    the {@link Request} to execute
	 * @return the resulting {@link Response} to the request
	 */
	public static Response executeConnectionAndWait(HttpURLConnection connection, Request request) {

		// Reading the response code inside fromHttpConnection is what sends the request and
		// blocks, up to the read timeout.
		Response response = Response.fromHttpConnection(connection, request);

		if (connection instanceof HttpURLConnection) {
			connection.disconnect();
		}

		// Runs after disconnect, so the callback sees a fully read Response but should not use the
		// connection for further I/O.
		runCallback(request, response);

		return response;

	}

	/**
	 * Helper method that runs the request callback on the calling thread.
	 *
	 * @param request  a {@link Request} to execute
	 * @param response the {@link Response} for the request
	 */
	static void runCallback(final Request request, final Response response) {
		// Runs synchronously on the calling thread; wrapping in a Runnable only groups the
		// try/catch, so callback exceptions are logged and executeConnectionAndWait still returns
		// the response.
		Runnable runnable = new Runnable() {
			public void run() {

				try {
					Callback callback = request.getCallback();
					if (callback != null) {
						callback.onCompleted(response, request.getBehavior());
					}
				} catch (NullPointerException e) {
					L.e(e.getMessage(), e);
				} catch (RuntimeException e) {
					L.e(e.getMessage(), e);
				} catch (Exception e) {
					L.e(e.getMessage(), e);
				}
			}
		};

		runnable.run();
	}

	/**
	 * createConnection creates an HttpUrlConnection object.
	 *
	 * @param {URL} url Instance of a URL representing the url that should be
	 *        fetched.
	 * @return {HttpUrlConnection} connection Instance of an HttpUrlConnection
	 *         that's ready to execute.
	 */
	static HttpURLConnection createConnection(URL url) throws IOException {
		// openConnection does not connect yet. The cast holds because getUrlForSingleRequest
		// always builds an https URL.
		return (HttpURLConnection) url.openConnection();
	}

	private static void disableSSLCertificateChecking(HttpsURLConnection connection) {
		TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
			public X509Certificate[] getAcceptedIssuers() {
				return null;
			}

			public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
				// Not implemented
			}

			public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
				// Not implemented
			}
		}};

		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, trustAllCerts, new SecureRandom());
			connection.setSSLSocketFactory(sc.getSocketFactory());

			// Create all-trusting host name verifier
			HostnameVerifier allHostsValid = new HostnameVerifier() {
				public boolean verify(String hostname, SSLSession session) {
					return true;
				}
			};

			// Install the all-trusting host verifier
			connection.setHostnameVerifier(allHostsValid);
		} catch (KeyManagementException e) {
			L.e(e.getMessage(), e);
		} catch (NoSuchAlgorithmException e) {
			L.e(e.getMessage(), e);
		}

	}

	/**
	 * Interface for implementing a callback to be called when a request
	 * completes.
	 * 
	 */
	public interface Callback {
		/**
		 * The method that will be called when a request completes.
		 * 
		 * @param response
		 *            the Response of this request, which may include error
		 *            information if the request was unsuccessful
		 * @param behavior
		 *            the behavior of the completed request
		 */
		void onCompleted(Response response, Behavior behavior);
	}

	/**
	 * Fills in each session field only when the key is absent or not a String, so caller-supplied
	 * values take precedence. For example, a bundle already holding token keeps its token while
	 * the other five keys are filled from the session.
	 */
	private void addCommonParameters() {
		if (parameters.getString(ACCESS_TOKEN_PARAM) == null) {
			parameters.putString(ACCESS_TOKEN_PARAM, session.getAccessToken());
		}

		if (parameters.getString(AUTH_CODE_PARAM) == null) {
			parameters.putString(AUTH_CODE_PARAM, session.getAuthCode());
		}

		if (parameters.getString(IDENTITY_TYPE_PARAM) == null) {
			parameters.putString(IDENTITY_TYPE_PARAM, session.getIdentityType().name());
		}

		if (parameters.getString(UID_PARAM) == null) {
			parameters.putString(UID_PARAM, session.getUserId());
		}

		if (parameters.getString(IDENTITY_ID_PARAM) == null) {
			parameters.putString(IDENTITY_ID_PARAM, session.getIdentityId());
		}

		if (parameters.getString(CHANNEL) == null) {
			parameters.putString(CHANNEL, session.getChannel());
		}

	}

	private String appendParametersToBaseUrl(String baseUrl) {
		Uri.Builder uriBuilder = new Uri.Builder().encodedPath(baseUrl);

		Set<String> keys = parameters.keySet();
		for (String key : keys) {
			Object value = parameters.get(key);

			if (value == null) {
				value = "";
			}

			if (isSupportedParameterType(value)) {
				value = parameterToString(value);
			} else if (httpMethod == HttpMethod.GET) {
				throw new IllegalArgumentException(String.format("Unsupported parameter type for GET request: %s",
						value.getClass().getSimpleName()));
			} else {
				continue;
			}

			uriBuilder.appendQueryParameter(key, value.toString());
		}

		return uriBuilder.toString();
	}

	final String getUrlForSingleRequest() {
		String baseUrl;

		String urlFormat = "https://%s/%s";

		baseUrl = String.format(urlFormat, serverUrl, behavior.toString());
		// Must precede appendParametersToBaseUrl so the session fields are part of the query
		// string.
		addCommonParameters();
		String url = appendParametersToBaseUrl(baseUrl);

		// The query string carries the session token, so only the base URL is logged
		L.d("connect to " + baseUrl);

		return url;
	}

	/**
	 * serializeToUrlConnection serializes a request to a http connection.
	 *
	 * @param {Request} request The request object you're serializing.
	 * @param {HttpUrlConnection} connection The connection object you're
	 *        serializing to.
	 */
	final static void serializeToUrlConnection(Request request, HttpURLConnection connection) throws Exception {
		OutputStream outputStream = null;

		HttpMethod connectionHttpMethod = request.getHttpMethod();

		// The enum's name is used as the HTTP verb, and it has to be set before getOutputStream,
		// which fixes the request line.
		connection.setRequestMethod(connectionHttpMethod.name());
		connection.setConnectTimeout(timeoutInMilliseconds);
		connection.setReadTimeout(timeoutInMilliseconds);

		// Only POST sends a body. Other methods rely solely on the query string built earlier.
		if (connectionHttpMethod == HttpMethod.POST) {
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("Content-Language", "utf-8");
			connection.setUseCaches(false);
			connection.setDoInput(true);
			connection.setDoOutput(true);

			// Errors while writing the body are logged, not thrown, so the request still goes out
			// and a Response is read. Only an IOException from flush or close in finally escapes,
			// to be wrapped by toHttpConnection.
			try {
				outputStream = new BufferedOutputStream(connection.getOutputStream());

				processRequest(request, outputStream);
			} catch (SocketTimeoutException e) {
				L.e(e.getMessage(), e);
			} catch (Exception e) {
				L.e(e.getMessage(), e);
			} finally {
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
			}
		}
	}

	/**
	 * processRequest is a helper function that writes the request parameters
	 * to the given output stream.
	 *
	 * @param request - the request object you're playing with
	 * @param outputStream - the OutputStream for the request
	 */
	private static void processRequest(Request request, OutputStream outputStream) throws IOException, JSONException {

		serializeParameters(request.getParameters(), outputStream);

	}

	/**
	 * Builds one flat JSON object from the bundle, converting every supported value to a string.
	 * For example, Integer 5 is sent as "5" and true as "true", and null or unsupported values are
	 * omitted. The writer uses the platform default charset.
	 */
	private static void serializeParameters(Bundle bundle, OutputStream outputStream) throws JSONException, IOException {
		Set<String> keys = bundle.keySet();

		OutputStreamWriter writer = new OutputStreamWriter(outputStream);
		JSONObject jsonParam = new JSONObject();

		for (String key : keys) {
			Object value = bundle.get(key);

			if (isSupportedParameterType(value)) {
				value = parameterToString(value);

				jsonParam.put(key, value);
			}
		}

		// Values include the session token, so only the keys are logged
		L.d("jsonParam keys = " + jsonParam.names());
		writer.write(jsonParam.toString());
		// Only pushes text into the BufferedOutputStream; serializeToUrlConnection's finally block
		// flushes that to the connection and closes it.
		writer.flush();
	}

	/**
	 * These are the only types sent, both in the query string and in the JSON body.
	 */
	private static boolean isSupportedParameterType(Object value) {
		return value instanceof String || value instanceof Boolean || value instanceof Number || value instanceof Date;
	}

	private static String parameterToString(Object value) {
		String result = null;

		if (value instanceof String) {
			result = (String) value;
		} else if (value instanceof Boolean || value instanceof Number) {
			result = value.toString();
		} else if (value instanceof Date) {
			// Creates a new formatter on each call rather than sharing one instance. The pattern's
			// Z yields a numeric offset such as +0800, taken from the default time zone.
			SimpleDateFormat iso8601DateFormat = new SimpleDateFormat(ISO_8601_FORMAT_STRING, Locale.TAIWAN);
			result = iso8601DateFormat.format(value);
		} else {
			throw new IllegalArgumentException("Unsupported parameter type.");
		}

		return result;
	}
}
