/*
 * Parsed HTTPDNS reply: the queried host, its IP list and a ttl.
 */
package com.tordero.shop.common.httpdns.entities;

import java.util.List;

public class HttpDnsResult {
    public String host;

    public List<String> ips;

    public int ttl;
}
