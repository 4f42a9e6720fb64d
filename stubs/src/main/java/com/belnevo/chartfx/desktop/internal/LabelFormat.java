// Stand-in for the charting core's axis label format: a number of decimals (-1: as many as the value needs, up to
// four); only what this extension calls is here.
package com.belnevo.chartfx.desktop.internal;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LabelFormat {
	private int decimals = -1;

	public int getDecimals() {
		return this.decimals;
	}

	public void setDecimals(int value) {
		this.decimals = value;
	}

	public String format(double value) {
		String pattern = this.decimals < 0 ? "0.####" : this.decimals == 0 ? "0" : "0." + "0".repeat(this.decimals);
		return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.getDefault(Locale.Category.FORMAT))).format(value);
	}
}
