package com.belnevo.chartfx.desktop.internal;

import com.belnevo.sfxnet.System.Drawing.Color;

// Stand-in for the charting core's environment of a chart (the palette that gives studies their colours and the
// scaler from logical to device pixels); only what this extension calls is here.
public class ChartEnvironment {
	// The study palette: a study takes the colour at its id, wrapping around (ten colours, so the studies numbered
	// in one run of ten differ).
	private static final int[] STUDY_COLORS = {
		0xFFC0504D, 0xFF4F81BD, 0xFF9BBB59, 0xFF8064A2, 0xFFF79646, 0xFF4BACC6, 0xFF7F7F7F, 0xFF1F497D, 0xFFD4A017, 0xFF2E8B57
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
