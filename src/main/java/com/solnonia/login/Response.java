/*
 * Holds the outcome of one Request: either the reply body as JSON text or a TWMLoginException.
 * fromHttpConnection reads from the error stream when the status is 400 or above and from the
 * normal stream otherwise, then parses the first JSON value. It wraps that value with the status
 * code only for logging, and keeps the body's text when it is an object or array, or "null" for
 * any other value. A status of 400 or above with a JSON body still produces a Response with no
 * error, so callers must read the code from getConnection.
 */
package com.solnonia.login;

import com.solnonia.login.exception.TWMLoginException;
import com.solnonia.login.utils.L;
import com.solnonia.login.utils.LoginUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Response {
	private static final String BODY_KEY = "body";
	private static final String CODE_KEY = "code";

	private final TWMLoginException error;
	private final HttpURLConnection connection;
	private final Request request;
	private final String rawResponse;

	Response(Request request, HttpURLConnection connection) {
		this(request, connection, null, null);
	}

	Response(Request request, HttpURLConnection connection, String rawResponse) {
		this(request, connection, rawResponse, null);
	}

	Response(Request request, HttpURLConnection connection, TWMLoginException error) {
		this(request, connection, null, error);
	}

	/**
	 * The factories set either rawResponse or error, never both; error stays null on success.
	 */
	Response(Request request, HttpURLConnection connection, String rawResponse, TWMLoginException error) {
		this.request = request;
		this.connection = connection;
		this.rawResponse = rawResponse;
		this.error = error;

	}

	/**
	 * Returns the error, if any, for this response.
	 *
	 * @return the exception for this response or null if no error occurred
	 */
	public final TWMLoginException getError() {
		return this.error;
	}

	public final HttpURLConnection getConnection() {
		return connection;
	}

	public Request getRequest() {
		return this.request;
	}

	public String getRawResponse() {
		return this.rawResponse;
	}

	static Response fromHttpConnection(HttpURLConnection connection, Request request) {
		InputStream stream = null;
		Response response = null;

		try {
			// getResponseCode sends the request and blocks. For example, a 404 selects
			// getErrorStream and a 200 selects getInputStream.
			if (connection.getResponseCode() >= 400) {
				stream = connection.getErrorStream();
			} else {
				stream = connection.getInputStream();
			}

			response = createResponseFromStream(stream, connection, request);

		} catch (JSONException e) {
			response = new Response(request, connection, new TWMLoginException(e));
		} catch (IOException e) {
			response = new Response(request, connection, new TWMLoginException(e));
		} finally {
			// Close failures are ignored because the Response has already been built by then.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}

		return response;
	}

	static Response createResponseFromStream(InputStream stream, HttpURLConnection connection, Request request)
			throws JSONException, IOException {
		String responseString = LoginUtils.readStreamToString(stream);
		return createResponseFromString(responseString, connection, request);
	}

	static Response createResponseFromString(String responseString, HttpURLConnection connection, Request request)
			throws JSONException, IOException {
		JSONTokener tokener = new JSONTokener(responseString);
		// Only the first JSON value is parsed and any trailing text is ignored. An empty body
		// throws JSONException, which fromHttpConnection turns into an error Response.
		Object resultObject = tokener.nextValue();

		return createResponseFromObject(connection, request, resultObject);
	}

	private static Response createResponseFromObject(HttpURLConnection connection, Request request, Object object)
			throws JSONException {
		Response response;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(BODY_KEY, object);
			// A null connection records 200. The code appears only in this wrapper, which is
			// logged and then used to find the body.
			jsonObject.put(CODE_KEY, (connection != null) ? connection.getResponseCode() : HttpURLConnection.HTTP_OK);

			L.d("response = " + jsonObject.toString());
			// Calls the overload with swapped argument order, passing the wrapper so that its body
			// key is inspected.
			response = createResponseFromObject(request, connection, jsonObject, object);
		} catch (JSONException e) {
			response = new Response(request, connection, new TWMLoginException(e));
		} catch (IOException e) {
			// The IOException here can only come from getResponseCode.
			response = new Response(request, connection, new TWMLoginException(e));
		}
		return response;
	}

	private static Response createResponseFromObject(Request request, HttpURLConnection connection, Object object,
			Object originalResult) throws JSONException {
		if (object instanceof JSONObject) {
			JSONObject jsonObject = (JSONObject) object;

			Object bodyObject = jsonObject.opt(BODY_KEY);
			if (bodyObject instanceof JSONObject) {
				return new Response(request, connection, bodyObject.toString());
			} else if (bodyObject instanceof JSONArray) {
				return new Response(request, connection, bodyObject.toString());
			}

			// Bodies that are strings, numbers or booleans collapse to JSON null, so rawResponse
			// becomes "null". For example, a body of 42 yields "null".
			object = JSONObject.NULL;
		}

		if (object == JSONObject.NULL) {
			return new Response(request, connection, object.toString());
		} else {
			throw new TWMLoginException("Got unexpected object type in response, class: "
					+ object.getClass().getSimpleName());
		}
	}

	/**
	 * Used when no connection exists; Request.executeAndWait passes null here.
	 */
	static Response constructErrorResponse(Request request, HttpURLConnection connection, TWMLoginException error) {
		return new Response(request, connection, error);
	}

}
