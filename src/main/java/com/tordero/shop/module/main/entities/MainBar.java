/*
 * A plain holder of public string fields for one bar entry; nothing here validates them.
 */
package com.tordero.shop.module.main.entities;

public class MainBar {

    public String normal;
    public String focus;
    public String track;
    public String page;
    public String params;
    public String startTime;
    public String endTime;
}
