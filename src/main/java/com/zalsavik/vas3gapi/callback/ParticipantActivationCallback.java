/*
 * Unlike ActivationByHeaderCallback, this is not a Retrofit callback: it gets a
 * ParticipantActivation through success or error.
 */
package com.zalsavik.vas3gapi.callback;

import com.zalsavik.vas3gapi.entity.ParticipantActivation;

public interface ParticipantActivationCallback extends UnifiedCallback< ParticipantActivation >
{
	void success(ParticipantActivation participantActivation);
}
