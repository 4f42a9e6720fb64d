// Stand-in for the charting core's view settings; only what this extension calls is here.
package com.belnevo.chartfx.desktop.internal;

public class ViewSettings {
	// The stand-in chart draws flat, with no 3D view or rotation: values map straight onto the plot.
	public boolean isTransformed() {
		return false;
	}
}
