/*
 * Shop response envelope with status flags, a message, a count and a generic data payload.
 */
package com.tordero.shop.common.request;

public class SHResponse<T> {

    public boolean login;

    public boolean isSuccess;

    public boolean isRedirect;

    public String msg;

    public T data;

    public int count;
}
