/*
 * Shows a cumulative frequency polygon: an interval chart whose constructor turns on cumulative
 * mode. It takes gallery type 1 from the statistics and passes step normalisation to that type,
 * then fixes the step range it reports. Its command handler supplies its localized name, bitmap
 * and initialization.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Internal.IGalleryType;
import com.belnevo.chartfx.desktop.internal.ChartCommand;
import com.belnevo.chartfx.desktop.internal.GalleryHolder;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.DrawingHelper;
import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.System.Int32;
import com.belnevo.sfxnet.System.Reflection.Assembly;

public final class Ogive extends IntervalChart
	implements IGalleryType, GalleryHolder
{
	public Ogive()
	{
		setChartIndex(Galleries.Gallery.Underlying.Ogive);

		setCumulative(true);
	}

	@Override
	public void serialize(boolean loading, StateStore store)
	{
		super.serialize(loading, store);
	}

	@Override
	public void setStatistics(Statistics value)
	{
		super.setStatistics(value);

		// Needs a non-null Statistics whose gallery types have an item at index 1; normalizeStep
		// relies on this field.
		this.galleryType = value.getGalleryTypes().getItem(1);
	}

	@Override
	public boolean normalizeStep(IGalleryType.StepInfo stepInfo)
	{
		// The inner step is built with 2 in place of the caller's first argument and keeps the
		// caller's layout and range.
		IGalleryType.StepInfo innerStep = new IGalleryType.StepInfo(2, stepInfo.layout, stepInfo.first, stepInfo.last);

		this.galleryType.normalizeStep(innerStep);

		stepInfo.first = innerStep.first;
		stepInfo.last = innerStep.last;

		// Whatever the inner gallery type returns, the reported step range ends as 0 to 1, and
		// false is returned.
		stepInfo.first = 0;
		stepInfo.last = 1;
		return false;
	}

	@Override
	public long getCapabilities(int index)
	{
		return 67179590L;
	}

	@Override
	public com.belnevo.sfxnet.System.Object handleCommand(int index, int command, com.belnevo.sfxnet.System.Object argument, ChartCommand chartCommand)
	{
		switch (command)
		{
		case 2:
			initialize();
			break;
		case 6:
			return Array.fromStrings(new String[] { this.statistics.getString("ogive") });
		case 3:
			return DrawingHelper.loadBitmap("Ogive");
		case 4:
			return Int32.box(1);
		}

		return null;
	}

	@Override
	public String getDisplayName()
	{
		return "Cumulative Frequency Polygon";
	}

	public static Assembly GetAssembly()
	{
		return new ChartFX_WinForms_Statistical();
	}
}
