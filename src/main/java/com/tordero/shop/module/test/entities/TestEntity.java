/*
 * Empty class that declares no fields or methods.
 */
package com.tordero.shop.module.test.entities;

public class TestEntity {
}
