// Stand-in for the charting core's pixel scaler: turns a size in logical pixels (96 per inch) into device pixels
// at the chart's resolution; only what this extension calls is here.
package com.belnevo.chartfx.desktop.internal;

public class PixelScaler {
	private final int dpi;

	public PixelScaler(int dpi) {
		this.dpi = dpi;
	}

	public int scale(int logicalPixels) {
		return Math.round(logicalPixels * this.dpi / 96f);
	}
}
