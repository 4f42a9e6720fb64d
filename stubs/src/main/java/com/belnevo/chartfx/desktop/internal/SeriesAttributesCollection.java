// Stand-in for the charting core's per-series attributes, one per series of the data; only what this extension
// calls is here.
package com.belnevo.chartfx.desktop.internal;

public class SeriesAttributesCollection {
	private final Chart chart;

	SeriesAttributesCollection(Chart chart) {
		this.chart = chart;
	}

	public int getCount() {
		return this.chart.getData().getSeries();
	}

	public SeriesAttributes getItemSeriesAttributes(int series) {
		return new SeriesAttributes(this.chart.getAxisY());
	}
}
