/*
 * Hands over a RewardList through success or through campaignFinished, besides the inherited
 * error.
 */
package com.zalsavik.vas3gapi.callback;

import com.zalsavik.vas3gapi.entity.RewardList;

public interface RewardListCallback extends UnifiedCallback< RewardList >
{
	void success(RewardList rewardList);

	void campaignFinished(RewardList rewardList);
}
