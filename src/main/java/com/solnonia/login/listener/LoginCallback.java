package com.solnonia.login.listener;

/**
 * Handed in by the host app with each login request.
 */
public interface LoginCallback {
}
