/*
 * Empty class with no fields or methods for account login data.
 */
package com.tordero.shop.module.login.account.entities;

public class AccountLoginEntity {
}
