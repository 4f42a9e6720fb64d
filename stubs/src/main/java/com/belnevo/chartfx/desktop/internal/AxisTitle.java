// Stand-in for the charting core's axis title; only what this extension calls is here.
package com.belnevo.chartfx.desktop.internal;

public class AxisTitle {
	private String text = null;

	public String getText() {
		return this.text;
	}

	public void setText(String value) {
		this.text = value;
	}
}
