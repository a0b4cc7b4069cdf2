/*
 * An unchanging authorization code with its expiry and issue time, built on the same pattern as
 * AccessToken but with no identity type. It uses AuthCodeCachingOperator for its Bundle round
 * trip, with the same date key strings.
 */
package com.solnonia.login.model;

import android.os.Bundle;

import com.solnonia.login.operator.AuthCodeCachingOperator;

import java.io.Serializable;
import java.util.Date;

public class AuthCode implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final Date MIN_DATE = new Date(Long.MIN_VALUE);
    private static final Date MAX_DATE = new Date(Long.MAX_VALUE);
    private static final Date DEFAULT_EXPIRATION_TIME = MAX_DATE;
    private static final Date ALREADY_EXPIRED_EXPIRATION_TIME = MIN_DATE;

    private final String code;
    private final Date expires;
    private final Date issueDate;

    /**
     * This constructor is package-private, while outside code uses the one-argument constructor. A
     * null expires becomes MAX_DATE, so the code never expires, and a null issueDate becomes the
     * current time.
     */
    AuthCode(String code, Date expires, Date issueDate) {
        this.expires = expires != null ? expires : DEFAULT_EXPIRATION_TIME;
        this.code = code;
        this.issueDate = (issueDate != null) ? issueDate : new Date();
    }

    public AuthCode(String authCode){
        this(authCode, null, null);
    }

    /**
     * after() is strict, so a code expiring at exactly the current instant counts as invalid.
     */
    public boolean isValid() {
        return this.expires.after(new Date());
    }

    public String getCode() {
        return this.code;
    }

    public Date getExpires() {
        return this.expires;
    }

    public Date getIssueDate() {
        return this.issueDate;
    }

    /**
     * Any date that comes back null falls back to the constructor defaults.
     */
    public static AuthCode createFromCache(Bundle bundle) {
        return new AuthCode(AuthCodeCachingOperator.getCode(bundle),
                AuthCodeCachingOperator.getDate(bundle, "com.solnonia.login.Caching.ExpirationDate"),
                AuthCodeCachingOperator.getDate(bundle, "com.solnonia.login.Caching.IssueDate"));
    }

    /**
     * The expiry is MIN_DATE, so isValid always returns false for this empty code.
     */
    public static AuthCode createEmptyCode() {
        return new AuthCode("",
                ALREADY_EXPIRED_EXPIRATION_TIME,
                new Date());
    }

    /**
     * The keys match the ones createFromCache reads.
     */
    public Bundle toCacheBundle() {
        Bundle bundle = new Bundle();
        AuthCodeCachingOperator.putCode(bundle, this.code);
        AuthCodeCachingOperator.putDate(bundle, "com.solnonia.login.Caching.ExpirationDate", this.expires);
        AuthCodeCachingOperator.putDate(bundle, "com.solnonia.login.Caching.IssueDate", this.issueDate);
        return bundle;
    }
}
