/*
 * A named category used as a heading item in searchable lists. Its title and its string form are
 * the name. Its search methods return fixed values, so it never matches a filter and always scores
 * zero.
 */
package com.belrozo.videobox.view.mm;

import java.io.Serializable;

import us.zoom.proguard.SearchableItem;

public class MMZoomXMPPRoomCategory implements Serializable, SearchableItem {
	
	private static final long serialVersionUID = 1L;

	private String name;

	public MMZoomXMPPRoomCategory(String name) {
		this.name = name;
	}

	@Override
	public String getTitle() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public long getTimeStamp() {
		return 0;
	}

	@Override
	public boolean calculateMatchScore(String filter) {
		return false;
	}

	@Override
	public int getMatchScore() {
		return 0;
	}

	@Override
	public int getPriority() {
		return 0;
	}
}
