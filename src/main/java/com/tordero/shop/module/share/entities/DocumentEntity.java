/*
 * Plain holder for a list of image strings plus the intrduce and title strings.
 */
package com.tordero.shop.module.share.entities;

import java.util.List;

/**
 * 分享内容参数实体
 */

public class DocumentEntity {

    public List<String> images;
    public String intrduce;
    public String title;
}
