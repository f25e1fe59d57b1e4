/*
 * Empty data holder that DetailDesRequest binds as its response type.
 */
package com.tordero.shop.module.detail.graphic.description.entities;

public class DetailDesEntity {
}
