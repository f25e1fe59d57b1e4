/*
 * Bus message carrying a list's specialDay index plus the day and week it loaded.
 */
package com.tordero.shop.module.special.event;

public class SpecialDateEvent {
    public int index;
    public int day;
    public String week;

    public SpecialDateEvent(int index, int day, String week){
        this.index = index;
        this.day = day;
        this.week = week;
    }
}
