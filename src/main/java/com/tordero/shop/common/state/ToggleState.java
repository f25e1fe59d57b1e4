/*
 * Mutable pair of public flags, enabled and visible, both set by the constructor.
 */
package com.tordero.shop.common.state;

public class ToggleState {
    public boolean enabled;
    public boolean visible;

    public ToggleState(boolean enabled, boolean visible) {
        this.enabled = enabled;
        this.visible = visible;
    }
}
