/*
 * Carries a string map named des and an isHaiTao flag together as one event payload.
 */
package com.tordero.shop.module.detail.graphic.description.event;

import java.util.Map;

public class DetailDesEvent {
    public Map<String, String> des;
    public boolean isHaiTao;
    public DetailDesEvent(Map<String, String> des, boolean isHaiTao ) {
        this.des = des;
        this.isHaiTao = isHaiTao;
    }
}
