/*
 * Shared base for the proportion SPC charts. It turns each input point into one output value
 * through the subclass's calculateValue and keeps X values and axis labels across a refresh. It
 * always produces a single output series and is selectable only when exactly two input series
 * exist. refreshSeries writes the output, commits it, invalidates the statistics, notifies the
 * host and finally calls updateConstants.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Chart;
import com.belnevo.chartfx.desktop.internal.Internal.IGalleryTypeEx;
import com.belnevo.chartfx.desktop.internal.SeriesData;
import com.belnevo.chartfx.desktop.internal.DataContainer;
import com.belnevo.chartfx.desktop.internal.ChartDataBuffer;
import com.belnevo.chartfx.desktop.internal.ChartHost;
import com.belnevo.chartfx.desktop.statistical.internal.DrawingHelper;
import com.belnevo.sfxnet.System.Reflection.Assembly;

public abstract class ProportionChart extends SpcChart
	implements IGalleryTypeEx
{
	@Override
	public void setStatistics(Statistics statistics)
	{
		super.setStatistics(statistics);

		// Gallery type 1 of the statistics becomes this chart's gallery type, so the statistics
		// must already be set up.
		setGalleryType(statistics.getGalleryTypes().getItem(1));
	}

	@Override
	public int getSeriesCount(int index)
	{
		return 1;
	}

	// Available only when there are exactly two input series
	@Override
	public boolean isSelectable(int index, int series)
	{
		return getStatistics().getInputCalculators().getCount() == 2;
	}

	@Override
	protected void applyStrings(ChartHost host, Chart chart)
	{
		// The X axis labels are read before host processing and written back afterwards, so the
		// processing step does not leave them changed.
		String[] strings = DrawingHelper.readStrings(chart.getAxisX().getLabels());

		host.process(true);

		DrawingHelper.writeStrings(chart.getAxisX().getLabels(), strings);
	}

	@Override
	protected void refreshSeries(ChartHost host)
	{
		ChartDataBuffer input = host.getSourceData();
		// With no input values the previous output is left untouched.
		if (!input.getValues().hasValues())
		{
			return;
		}
		// A user-set Y scale is cleared so the axis can rescale to the new values.
		if (getAxisY().isUserScaled())
		{
			getAxisY().resetScale();
		}
		int outputSeries = 1;
		getStatistics().getInputCalculators().getCount();

		int points = input.getPoints();

		// Output is cleared before the series and point counts are set, so no old points remain.
		DataContainer output = host.getTarget();
		output.Clear();

		((SeriesData)output).setSeries(outputSeries);
		((SeriesData)output).setPoints(points);
		// X values are copied only when the input has them, index for index over the same point
		// count.
		if (input.getXValues().hasValues())
		{
			for (int i = 0; i < points; i++)
			{
				((SeriesData)output).getXValues().setItemDouble(i, input.getXValues().getItemDouble(i));
			}
		}
		// One computed value per input point
		for (int i = 0; i < points; i++)
		{
			((SeriesData)output).getValues().setValue(0, i, calculateValue(input, i));
		}

		// Changes are committed and the statistics invalidated before the host is notified and
		// updateConstants runs.
		output.commitChanges();

		getStatistics().invalidate();

		host.notifyUpdated();

		updateConstants();
	}

	public static Assembly GetAssembly()
	{
		return new ChartFX_WinForms_Statistical();
	}
}
