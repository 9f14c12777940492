package com.callelin.routefinder.nearest_places;

/**
 * Marks the place of the nearby-places row in the home grid.
 */
public class NearbyPlacesSection {
}
