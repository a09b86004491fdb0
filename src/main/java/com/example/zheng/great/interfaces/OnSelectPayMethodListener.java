/*
 * Listener notified with an int code for the payment method the user picked.
 */
package com.example.zheng.great.interfaces;

public interface OnSelectPayMethodListener
{
	void onSelectPayMethod(int whichPayMethod);
}
