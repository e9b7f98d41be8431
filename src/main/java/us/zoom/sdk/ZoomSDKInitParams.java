/*
 * initialize fails with code 1 if domain is empty or neither credential form is complete.
 */
package us.zoom.sdk;

/**
 * Parameters of {@link ZoomSDK#initialize}: a JWT token, or an app key and secret, and the web domain of the
 * meeting service.
 */
public class ZoomSDKInitParams {
    public String jwtToken;
    public String appKey;
    public String appSecret;
    public String domain;
}
