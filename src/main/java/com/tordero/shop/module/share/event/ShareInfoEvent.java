/*
 * Event that carries one DetailShareInfo, stored in a public field by the constructor.
 */
package com.tordero.shop.module.share.event;

import com.tordero.shop.common.share.entities.DetailShareInfo;

/**
 * 分享信息
 */

public class ShareInfoEvent {

    public DetailShareInfo detailShareInfo;

    public ShareInfoEvent(DetailShareInfo detailShareInfo) {
        this.detailShareInfo = detailShareInfo;
    }
}
