// Stand-in for the charting core's list of its own gallery types, by gallery number (Chart.GALLERY_LINES 1,
// GALLERY_BAR 2, GALLERY_SCATTER 4; the others are not in the stand-in). Only what this extension calls is here.
package com.belnevo.chartfx.desktop.internal;

import com.belnevo.chartfx.desktop.internal.Internal.IGalleryType;

public class GalleryTypeCollection {
	private final BuiltInGalleryType[] types = {
		null, new BuiltInGalleryType(Chart.GALLERY_LINES), new BuiltInGalleryType(Chart.GALLERY_BAR), null, new BuiltInGalleryType(Chart.GALLERY_SCATTER)
	};

	public IGalleryType getItem(int gallery) {
		return this.types[gallery];
	}
}
