/*
 * Receives a force-update result on success, together with whether this app version has to
 * update, or one through error.
 */
package com.zalsavik.vas3gapi.callback;

import com.zalsavik.vas3gapi.entity.ApplicationForceUpdate;

public interface ApplicationForceUpdateCallback extends UnifiedCallback< ApplicationForceUpdate >
{
	void success(boolean needsForceUpdate,
			ApplicationForceUpdate applicationForceUpdate);

}
