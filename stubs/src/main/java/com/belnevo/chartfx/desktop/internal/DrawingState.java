// Stand-in for the charting core's drawing state; only what this extension calls is here.
package com.belnevo.chartfx.desktop.internal;

public class DrawingState {
	// The stand-in chart paints only when asked to, all at once: its drawing is never suspended.
	public boolean isSuspended() {
		return false;
	}
}
