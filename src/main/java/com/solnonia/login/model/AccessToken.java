/*
 * An unchanging access token that holds its string, identity type, expiry and issue time. It is
 * Serializable and can be copied into and out of a Bundle. createFromCache and toCacheBundle are
 * the two halves of one round trip through TokenCachingOperator's key helpers. The two date keys
 * they use are the same strings that AuthCode uses.
 */
package com.solnonia.login.model;

import android.os.Bundle;

import com.solnonia.login.constant.IdentityType;
import com.solnonia.login.operator.TokenCachingOperator;

import java.io.Serializable;
import java.util.Date;

public class AccessToken implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The two extremes of Date act as markers: a missing expiry means the token never expires, and
     * an empty token expires at the earliest possible instant.
     */
    private static final Date MIN_DATE = new Date(Long.MIN_VALUE);
    private static final Date MAX_DATE = new Date(Long.MAX_VALUE);
    private static final Date DEFAULT_EXPIRATION_TIME = MAX_DATE;
    private static final Date ALREADY_EXPIRED_EXPIRATION_TIME = MIN_DATE;

    private final String token;
    private final IdentityType type;
    private final Date expires;
    private final Date issueDate;

    /**
     * A null expires becomes MAX_DATE, and a null issueDate becomes the moment of construction.
     * token and type are stored as given.
     */
    public AccessToken(String token, Date expires, IdentityType type, Date issueDate) {
        this.expires = expires != null ? expires : DEFAULT_EXPIRATION_TIME;
        this.token = token;
        this.type = type;
        this.issueDate = (issueDate != null) ? issueDate : new Date();
    }

    public AccessToken(String accessToken, IdentityType identityType){
        this(accessToken, null, identityType, null);
    }

    public IdentityType getType() {
        return this.type;
    }

    /**
     * Checks against the clock on every call. after() is strict, so a token whose expiry equals
     * the current instant is already invalid.
     */
    public boolean isValid() {
        return this.expires.after(new Date());
    }

    public String getToken() {
        return this.token;
    }

    public Date getExpires() {
        return this.expires;
    }

    public Date getIssueDate() {
        return this.issueDate;
    }

    /**
     * Dates that getDate returns as null fall back to the constructor defaults. The identity type
     * comes from TokenCachingOperator.getType, which returns NONE when its key is missing.
     */
    public static AccessToken createFromCache(Bundle bundle) {
        return new AccessToken(TokenCachingOperator.getToken(bundle),
                TokenCachingOperator.getDate(bundle, "com.solnonia.login.Caching.ExpirationDate"),
                TokenCachingOperator.getType(bundle),
                TokenCachingOperator.getDate(bundle, "com.solnonia.login.Caching.IssueDate"));
    }
    /**
     * Uses an empty string, type NONE and an expiry of MIN_DATE, so isValid always returns false.
     */
    public static AccessToken createEmptyToken() {
        return new AccessToken("",
                ALREADY_EXPIRED_EXPIRATION_TIME,
                IdentityType.NONE,
                new Date());
    }
    /**
     * Writes under the same keys that createFromCache reads, so a bundle from this method can be
     * passed straight back to it.
     */
    public Bundle toCacheBundle() {
        Bundle bundle = new Bundle();
        TokenCachingOperator.putToken(bundle, this.token);
        TokenCachingOperator.putDate(bundle, "com.solnonia.login.Caching.ExpirationDate", this.expires);
        TokenCachingOperator.putType(bundle, this.type);
        TokenCachingOperator.putDate(bundle, "com.solnonia.login.Caching.IssueDate", this.issueDate);
        return bundle;
    }
}
