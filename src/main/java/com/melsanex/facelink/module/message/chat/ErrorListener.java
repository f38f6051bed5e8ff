/*
 * Callbacks for a general error and for an audio permission error.
 */
package com.melsanex.facelink.module.message.chat;

public interface ErrorListener
{
    void onError();

    void AudioPermissionError();
}
