/*
 * Receives a force-update result on success, together with a cached flag, or one through error.
 */
package com.zalsavik.vas3gapi.callback;

import com.zalsavik.vas3gapi.entity.ApplicationForceUpdate;

public interface ApplicationForceUpdateCallback extends UnifiedCallback< ApplicationForceUpdate >
{
	void success(boolean cached,
			ApplicationForceUpdate applicationForceUpdate);

}
