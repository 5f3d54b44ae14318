/*
 * Stand-in for the rate SDK, which cannot be had here: answers an added user tag.
 */
package com.zalsavik.rate.sdk.callback;

import com.zalsavik.rate.common.dto.ResponseDto;

public interface AddUserTagCallback
{
	void onResponse(ResponseDto<Boolean> response);
}
