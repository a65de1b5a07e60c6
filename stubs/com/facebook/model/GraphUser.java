// Stand-in for the Facebook SDK 3 (the Facebook service can't be had here).
package com.facebook.model;

public interface GraphUser extends GraphObject {
	/**
	 * This stub has only the id and the name, unlike SDK 3's GraphUser, which also has
	 * getFirstName, getLastName, getLink and more.
	 */
	String getId();

	String getName();
}
