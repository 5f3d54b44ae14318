/*
 * One claimable reward of a RewardList: the code that claimReward sends, and its title.
 */
package com.zalsavik.vas3gapi.entity;

public class Reward
{
	private String rewardCode;
	private String title;
}
