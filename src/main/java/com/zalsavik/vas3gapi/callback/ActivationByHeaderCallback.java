/*
 * Names the Retrofit callback for a ParticipantActivation reply, adding no methods.
 */
package com.zalsavik.vas3gapi.callback;

import com.zalsavik.vas3gapi.entity.ParticipantActivation;

import retrofit2.Callback;

public interface ActivationByHeaderCallback extends Callback< ParticipantActivation >
{

}
