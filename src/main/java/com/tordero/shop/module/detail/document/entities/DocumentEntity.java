/*
 * Holds a document's title, intrduce text and list of image strings.
 */
package com.tordero.shop.module.detail.document.entities;

import java.util.List;

public class DocumentEntity {

    public String title;

    public String intrduce;

    public List<String> images;

}
