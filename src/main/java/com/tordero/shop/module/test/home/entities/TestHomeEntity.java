/*
 * Empty data type used as the parsed result of the test home request.
 */
package com.tordero.shop.module.test.home.entities;

public class TestHomeEntity {
}
