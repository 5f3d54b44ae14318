/*
 * Stand-in for the rate SDK, which cannot be had here: answers a reported visit.
 */
package com.zalsavik.rate.sdk.callback;

import com.zalsavik.rate.common.dto.ResponseDto;

public interface VisitCallback
{
	void onResponse(ResponseDto<Boolean> response);
}
