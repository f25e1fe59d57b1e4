/*
 * Binds a RegisterView and one string when created, so that every later run calls handleText with
 * that same string.
 */
package com.tordero.shop.module.register;

final class ArgRunnable implements Runnable {
  private final RegisterView presenter;
  private final String arg;

  private ArgRunnable(RegisterView presenter, String arg) {
    this.presenter = presenter;
    this.arg = arg;
  }

  public static Runnable create(RegisterView presenter, String arg) {
    return new ArgRunnable(presenter, arg);
  }

  @Override
  public void run() {
    presenter.handleText(arg);
  }
}
