package com.belrozo.videobox.confapp.enums;

/**
 * Codes for proxy kinds; 0 means a direct connection, so zero must not be read as an unset value.
 */
public interface ProxyType {
    /**
     * "DIRECT" - No proxy setting.
     */
    int ProxyType_DIRECT = 0;
    /**
     * "HTTP" - Proxy that uses the CONNECT method to tunnel to
     * the destination host.
     */
    int ProxyType_HTTP = 1;
    /**
     * "SOCKS4" - Proxy that only supports the IPv4 protocol.
     */
    int ProxyType_SOCKS4 = 2;
    /**
     * "SOCKS5" - Proxy that supports IPv4/IPv6 and UDP.
     */
    int ProxyType_SOCKS5 = 3;
    /**
     * "HTTPS" - Proxy that can be talked with by sending to it
     * HTTPS requests and receiving HTTPS responses.
     */
    int ProxyType_HTTPS = 4;
}
