// Stand-in for the charting core's data layer of a chart: where the names of the chart's series go when a gallery
// makes each series a point (the point labels). Only what this extension calls is here.
package com.belnevo.chartfx.desktop.internal;

public class DataLayer {
	private final StringCollection seriesTarget;

	DataLayer(StringCollection seriesTarget) {
		this.seriesTarget = seriesTarget;
	}

	public StringCollection getSeriesTarget() {
		return this.seriesTarget;
	}
}
