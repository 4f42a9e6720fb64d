// Stand-in for the charting core's environment of a chart (the palette that gives studies their colours and the
// scaler from logical to device pixels); only what this extension calls is here.
package com.belnevo.chartfx.desktop.internal;

import com.belnevo.sfxnet.System.Drawing.Color;

public class ChartEnvironment {
	// The study palette: a study takes the colour at its id, wrapping around (ten colours, so the studies numbered
	// in one run of ten differ).
	private static final int[] STUDY_COLORS = {
		0xFFE41A1C, 0xFF4DAF4A, 0xFF984EA3, 0xFFFF7F00, 0xFFA65628, 0xFFF781BF, 0xFF999999, 0xFF17BECF, 0xFFBCBD22, 0xFF1B9E77
	};

	private final PixelScaler scaler;

	public ChartEnvironment(int dpi) {
		this.scaler = new PixelScaler(dpi);
	}

	public Color getStudyColor(int studyId) {
		return Color.fromArgb(STUDY_COLORS[studyId % STUDY_COLORS.length]);
	}

	public PixelScaler getScaler() {
		return this.scaler;
	}
}
