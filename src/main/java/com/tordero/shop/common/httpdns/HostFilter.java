package com.tordero.shop.common.httpdns;

/**
 * Decides, per host, whether HttpDnsManager resolves it or returns null.
 */
public interface HostFilter {
    /**
     * 是否跳过HTTPDNS解析该host
     *
     * @param host
     * @return true 表示该host不经过HTTPDNS解析
     */
    boolean shouldSkipHttpDns(String host);
}
