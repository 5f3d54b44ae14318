/*
 * Splits a campaign-state answer into three outcomes, each handed the same Result type that error
 * receives.
 */
package com.zalsavik.vas3gapi.callback;

import com.zalsavik.vas3gapi.entity.Result;

public interface InAppCampaignStateCallback extends UnifiedCallback< Result >
{
	void campaignOpen(Result result);
	void invitationFinished(Result result);
	void campaignFinished(Result result);
}
