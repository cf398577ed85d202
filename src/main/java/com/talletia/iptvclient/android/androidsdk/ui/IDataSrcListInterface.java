/*
 * Callers read the first URL and then step on with hasNext and next; getCount gives the number of
 * items.
 */
package com.talletia.iptvclient.android.androidsdk.ui;

/**
 * Source of programme image URLs that SlideImageView cycles through when it has no list of its own.
 */
public interface IDataSrcListInterface
{
	int getCount();

	String queryFirstItemProgramURL();

	boolean hasNextItemProgramURL();

	String queryNextItemProgramURL();
}
