/*
 * Result subtype wrapping a list of Reward entries. makeError returns a new RewardList with
 * success, code and message copied from the base error. makeUnity2018_2Friendly then makes a null
 * message empty and a null list a new empty ArrayList, so the list is non-null right after the
 * call.
 */
package com.zalsavik.vas3gapi.entity;

import java.util.ArrayList;
import java.util.List;

public class RewardList extends Result
{
	private List<Reward> rewardDTOList;

	public List<Reward> getRewardDTOList()
	{
		return rewardDTOList;
	}

	public void setRewardDTOList(List<Reward> rewardDTOList)
	{
		this.rewardDTOList = rewardDTOList;
	}

	@Override
	public RewardList makeError(String message)
	{
		Result result = super.makeError(message);

		RewardList rewardList = new RewardList();
		rewardList.setSuccess(result.isSuccess());
		rewardList.setCode(result.getCode());
		rewardList.setMessage(result.getMessage());

		return rewardList.makeUnity2018_2Friendly();
	}

	@Override
	public RewardList makeUnity2018_2Friendly()
	{
		if (getMessage() == null)
		{
			setMessage("");
		}

		if (rewardDTOList == null)
		{
			rewardDTOList = new ArrayList<>();
		}

		return this;
	}
}
