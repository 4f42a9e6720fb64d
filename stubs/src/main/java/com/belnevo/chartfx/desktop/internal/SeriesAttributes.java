// Stand-in for the charting core's attributes of one series; only what this extension calls is here.
package com.belnevo.chartfx.desktop.internal;

public class SeriesAttributes {
	private final Axis axisY;

	public SeriesAttributes(Axis axisY) {
		this.axisY = axisY;
	}

	// The Y axis the series is plotted against (the stand-in chart plots every series on its main Y axis).
	public Axis getAxisY() {
		return this.axisY;
	}
}
