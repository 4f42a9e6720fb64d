// Stand-in for the charting core's attribute of one legend item: whether it is listed; only what this extension
// calls is here.
package com.belnevo.chartfx.desktop.internal;

public class LegendItemAttribute {
	private boolean visible = true;

	public boolean isVisible() {
		return this.visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
