/*
 * Success-or-error callback for answers that are just a Result.
 */
package com.zalsavik.vas3gapi.callback;

import com.zalsavik.vas3gapi.entity.Result;

public interface ResultCallback extends UnifiedCallback< Result >
{
	void success(Result result);
}
