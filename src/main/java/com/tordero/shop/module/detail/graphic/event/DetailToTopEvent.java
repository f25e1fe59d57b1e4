/*
 * Empty event class whose type alone is the signal to subscribers.
 */
package com.tordero.shop.module.detail.graphic.event;

public class DetailToTopEvent {
}
