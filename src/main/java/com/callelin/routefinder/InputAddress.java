/*
 * Declares two callbacks, each receiving a single address string.
 */
package com.callelin.routefinder;

interface InputAddress {
	void inputAddressLocation(String Address);
    void inputPlaceTypeAddress(String Address);

}
