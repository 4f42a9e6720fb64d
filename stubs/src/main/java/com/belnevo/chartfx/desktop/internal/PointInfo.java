// Stand-in for the charting core's information on a painted point; only what this extension calls is here.
package com.belnevo.chartfx.desktop.internal;

import com.belnevo.sfxnet.internal.CorePoint;

public class PointInfo {
	private final CorePoint location;

	public PointInfo(CorePoint location) {
		this.location = location;
	}

	// The pixel where the point's value is marked (the top centre of its bar).
	public CorePoint getLocation() {
		return this.location;
	}
}
