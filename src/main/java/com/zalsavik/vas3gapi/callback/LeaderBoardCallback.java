/*
 * Receives a LeaderBoard on success, or a LeaderBoard carrying the failure through error.
 */
package com.zalsavik.vas3gapi.callback;

import com.zalsavik.vas3gapi.entity.LeaderBoard;

public interface LeaderBoardCallback extends UnifiedCallback< LeaderBoard >
{
	void success(LeaderBoard leaderBoard);
}
