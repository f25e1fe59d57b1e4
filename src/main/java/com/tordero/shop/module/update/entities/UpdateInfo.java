/*
 * Plain data holder for the fields of a version-check reply.
 */
package com.tordero.shop.module.update.entities;

public class UpdateInfo {
    public int resultType;
    public String updateUrl;
    public String describe;
}
