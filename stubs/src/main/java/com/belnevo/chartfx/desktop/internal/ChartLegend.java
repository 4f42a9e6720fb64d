// Stand-in for the charting core's own legend (the list of series and custom grid lines; the stand-in chart does not
// draw it) and its item attributes; only what this extension calls is here.
package com.belnevo.chartfx.desktop.internal;

public class ChartLegend {
	private final LegendItemAttributes itemAttributes = new LegendItemAttributes();

	public LegendItemAttributes getItemAttributes() {
		return this.itemAttributes;
	}
}
