/*
 * Empty class with no fields, used as ActivitiesRequest's data class.
 */
package com.tordero.shop.module.test.activities.entities;

public class TestActivitiesEntity {
}
