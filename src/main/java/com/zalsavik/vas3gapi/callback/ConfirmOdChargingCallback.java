/*
 * Receives a plain Result on success; failures come through the inherited error method.
 */
package com.zalsavik.vas3gapi.callback;

import com.zalsavik.vas3gapi.entity.Result;

public interface ConfirmOdChargingCallback extends UnifiedCallback< Result >
{
	void success(Result result);
}
