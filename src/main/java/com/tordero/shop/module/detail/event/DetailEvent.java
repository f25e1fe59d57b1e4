/*
 * Event that carries either a DetailHomeEntity or a DetailBasicInfo. Each constructor sets only
 * its own field and leaves the other null, so receivers must check which one is present.
 */
package com.tordero.shop.module.detail.event;

import com.tordero.shop.module.detail.entities.DetailBasicInfo;
import com.tordero.shop.module.detail.home.entities.DetailHomeEntity;

public class DetailEvent {
    public DetailEvent(DetailHomeEntity detailHomeEntity) {
        this.detailHomeEntity = detailHomeEntity;
    }

    public DetailHomeEntity detailHomeEntity;

    public DetailEvent(DetailBasicInfo detailBasicInfo) {
        this.detailBasicInfo = detailBasicInfo;
    }

    public DetailBasicInfo detailBasicInfo;
}
