/*
 * Immutable pair of access and refresh tokens with their expiry dates, built from explicit values
 * or copied from LoginCredentials.
 */
package com.mirotra.customer.core.auth.model;

import com.mirotra.customer.core.auth.network.model.LoginCredentials;

import java.util.Date;

public class AuthAccount {
  public final String accessToken;
  public final Date expiresAt;
  public final String refreshToken;
  public final Date refreshExpiresAt;

  public AuthAccount(String accessToken, Date expiresAt, String refreshToken, Date refreshExpiresAt) {
    this.accessToken = accessToken;
    this.expiresAt = expiresAt;
    this.refreshToken = refreshToken;
    this.refreshExpiresAt = refreshExpiresAt;
  }

  /**
   * Copies references, so the mutable Date objects are shared with the credentials; null
   * credentials throw NullPointerException.
   */
  public AuthAccount(LoginCredentials credentials) {
    this.accessToken = credentials.accessToken;
    this.expiresAt = credentials.expiresAt;
    this.refreshToken = credentials.refreshToken;
    this.refreshExpiresAt = credentials.refreshExpiresAt;
  }

}
