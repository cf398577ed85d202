/*
 * A single callback that takes the image URL of the current programme.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

/**
 * Shows the image of the current programme at once.
 */
public interface IShowCurProgramInterface
{
	void showCurProgram(String url);
}
