/*
 * Callback that receives a result code, a message and an integer status.
 */
package com.bratatix.innergarden;

interface StatusCallback
{
	void report(String resultCode, String message, int status);
}
