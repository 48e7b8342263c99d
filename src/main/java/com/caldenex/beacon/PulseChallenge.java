/*
 * Carries the same beacon payload as ShakeChallenge through its constructors;
 * ProximityApiClient.pulse posts it to /pulse.
 */
package com.caldenex.beacon;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;

public class PulseChallenge extends ShakeChallenge{
	
	public PulseChallenge(Collection<Beacon> beaconsInRange){
		super(beaconsInRange);
	}
	
	public PulseChallenge(Beacon[]  beaconsInRange){
		super(beaconsInRange);
	}
	
}
