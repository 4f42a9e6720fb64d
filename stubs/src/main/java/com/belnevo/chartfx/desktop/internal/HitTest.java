// Stand-in for the charting core's hit test result of a highlight: the series under the mouse, if any.
// Only what this extension calls is here.
package com.belnevo.chartfx.desktop.internal;

public class HitTest {
	private final int series;

	public HitTest(int series) {
		this.series = series;
	}

	// Fills hitInfo with the item hit; 2 when a series was hit, 0 when nothing was.
	public int getItem(int index, HitInfo hitInfo) {
		hitInfo.setSeries(this.series);
		return this.series >= 0 ? 2 : 0;
	}
}
