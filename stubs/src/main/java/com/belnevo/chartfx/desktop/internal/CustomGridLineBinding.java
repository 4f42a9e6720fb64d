// Stand-in for the charting core's custom grid line binding (which series a grid line belongs to);
// only what this extension calls is here.
package com.belnevo.chartfx.desktop.internal;

public class CustomGridLineBinding {
	private int series = -1;

	public int getSeries() {
		return this.series;
	}

	public void setSeries(int series) {
		this.series = series;
	}
}
