/*
 * Lists the test pager's tabs, each with a fixed position value the adapter matches against.
 */
package com.tordero.shop.module.test;

/**
 * Tab页
 *
 */
public enum TestTab
{
    HOME(0),
    ACTIVITY_LIST(1);

    TestTab(int value)
    {
        this.value = value;
    }

    private int value;

    public int getValue()
    {
        return value;
    }
}
