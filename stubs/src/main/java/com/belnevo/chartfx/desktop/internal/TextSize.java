// Stand-in for the charting core's measured text size (fractional pixels); only what this extension calls is here.
package com.belnevo.chartfx.desktop.internal;

import com.belnevo.sfxnet.internal.SizeValue;

public class TextSize {
	private final float width;
	private final float height;

	public TextSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public TextSize ceiling() {
		return new TextSize((float)Math.ceil(this.width), (float)Math.ceil(this.height));
	}

	public SizeValue toSize() {
		return new SizeValue((int)this.width, (int)this.height);
	}
}
