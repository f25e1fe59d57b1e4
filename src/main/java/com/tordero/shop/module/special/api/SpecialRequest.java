/*
 * Request definition for the special screen on the legacy shop request base: getDataClass names
 * SpecialEntity as the parse target, while getDataType and getUrl return null.
 */
package com.tordero.shop.module.special.api;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.special.entities.SpecialEntity;

public class SpecialRequest extends LegacyShopRequest<SpecialEntity> {
	@Override
	protected Class<SpecialEntity> getDataClass() {
		return SpecialEntity.class;
	}

	@Override
	protected TypeReference<SpecialEntity> getDataType() {
		return null;
	}

	@NonNull
	@Override
	protected String getUrl() {
		return null;
	}
}
