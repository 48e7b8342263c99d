/*
 * Maps a distance to one of four proximity codes: negative gives unknown, below 0.5 gives
 * immediate, below 2 gives near, and anything else gives far; for example, 1.2 gives ProximityNear
 * (2).
 */
package com.caldenex.beacon;

class ProximityCalculator {
	public final static int ProximityUnknown = 0;
	public final static int ProximityImmediate = 1;
	public final static int ProximityNear = 2;
	public final static int ProximityFar = 3;

	public static int getProximity(double distance) {
		int proximity = 0;
		if (distance < 0) {
			proximity = ProximityUnknown;
		} else if (distance < 0.5) {
			proximity = ProximityImmediate;
		} else if (distance < 2) {
			proximity = ProximityNear;
		} else
			proximity = ProximityFar;
		return proximity;
	}
}
