/*
 * Receives the province, city and district chosen in the wheel dialog.
 */
package com.tordero.shop.common.view.wheelview;

import com.tordero.shop.common.view.wheelview.entities.AddressResult;

public interface AddressCallback {
    public void onAddressSelected(AddressResult result);
}
