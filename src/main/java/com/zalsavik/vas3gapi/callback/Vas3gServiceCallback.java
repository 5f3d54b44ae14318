/*
 * Gets a Vas3gService with whether the user is authenticated on success, or a Vas3gService
 * through error.
 */
package com.zalsavik.vas3gapi.callback;

import com.zalsavik.vas3gapi.entity.Vas3gService;

public interface Vas3gServiceCallback extends UnifiedCallback< Vas3gService >
{
	void success(boolean authenticated, Vas3gService vas3gService);
}
