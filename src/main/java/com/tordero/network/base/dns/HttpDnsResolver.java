package com.tordero.network.base.dns;

/**
 * Resolves a host to an IP through an HTTP DNS service.
 */
public interface HttpDnsResolver {

    /**
     * The cached IP, or null when the host is skipped or not resolved yet.
     */
    String getIpByHost(String host);

    /**
     * Whether a null IP falls back to the system DNS.
     */
    boolean isFallbackToSystemDns();
}
