/*
 * Receives a CheckInvite on success, or one carrying the failure through error.
 */
package com.zalsavik.vas3gapi.callback;

import com.zalsavik.vas3gapi.entity.CheckInvite;

public interface CheckInviteCallback extends UnifiedCallback< CheckInvite >
{
	void success(CheckInvite checkInvite);
}
