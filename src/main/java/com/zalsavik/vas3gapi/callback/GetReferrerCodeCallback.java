/*
 * On success gets the referrer code string together with a ReferrerCodeResponse; errors
 * arrive as a ReferrerCodeResponse.
 */
package com.zalsavik.vas3gapi.callback;

import com.zalsavik.vas3gapi.entity.ReferrerCodeResponse;

public interface GetReferrerCodeCallback extends UnifiedCallback< ReferrerCodeResponse >
{
	void success(String referrerCode, ReferrerCodeResponse referrerCodeResponse);
}
