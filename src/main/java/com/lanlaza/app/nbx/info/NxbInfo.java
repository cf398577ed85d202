/*
 * An unchanging, serializable value holding one play-list entry's three strings, all set once in
 * the constructor.
 */
package com.lanlaza.app.nbx.info;

import java.io.Serializable;

/**
 * One entry of an NXB play list: the stream URL, its title and an optional extra field.
 */
public class NxbInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	private String mUrl;
	private String mTitle;
	private String mExtraField;

	public NxbInfo(String url, String title, String extraField) {
		mUrl = url;
		mTitle = title;
		mExtraField = extraField;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getExtraField() {
		return mExtraField;
	}

	public boolean getHasExtraField() {
		// False for both null and an empty string, so callers need not test for either.
		return mExtraField != null && mExtraField.length() > 0;
	}
}
