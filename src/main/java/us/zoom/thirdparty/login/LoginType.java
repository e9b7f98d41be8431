/*
 * A single constant; ThirdPartyLoginFactory builds an SsoLogin whatever type it is given.
 */
package us.zoom.thirdparty.login;

/** The kinds of third-party sign-in. */
public enum LoginType {
    Sso
}
