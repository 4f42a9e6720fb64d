/*
 * Builds a p-chart from two input series, successes and sample size, plotting the fraction of
 * successes for each point. The centre line is the mean of those fractions, and sigma uses the
 * mean sample size from the input calculators. Y labels are set to four decimals before the shared
 * string handling in ProportionChart runs.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Chart;
import com.belnevo.chartfx.desktop.internal.Internal.IGalleryType;
import com.belnevo.chartfx.desktop.internal.ChartDataBuffer;
import com.belnevo.chartfx.desktop.internal.ChartCommand;
import com.belnevo.chartfx.desktop.internal.ChartHost;
import com.belnevo.chartfx.desktop.statistical.internal.DrawingHelper;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalFit;
import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.System.Int32;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.MathHelper;

public final class PChart extends ProportionChart implements IGalleryType
{
	public PChart()
	{
		setChartIndex(Galleries.Gallery.Underlying.PChart);
	}

	@Override
	public com.belnevo.sfxnet.System.Object handleCommand(int index, int command, com.belnevo.sfxnet.System.Object argument, ChartCommand chartCommand)
	{
		switch (command)
		{
		case 2:
			initialize();
			break;
		case 1:
			return new StatisticalFit();
		case 6:
			return Array.fromStrings(new String[] { getStatistics().getString("pchart") });
		case 3:
			return DrawingHelper.loadBitmap("pChart");
		case 4:
			return Int32.box(1);
		}

		return null;
	}

	@Override
	protected void applyStrings(ChartHost host, Chart chart)
	{
		// Set before the base call so proportions such as 0.0384 show four decimal places.
		getAxisY().getLabelsFormat().setDecimals(4);

		super.applyStrings(host, chart);
	}

	@Override
	protected double calculateValue(ChartDataBuffer data, int point)
	{
		// Example: 4 successes in a sample of 50 gives 0.08; if either input carries the missing
		// marker, the point is missing too.
		double successes = data.getValues().getValue(0, point);
		double sampleSize = data.getValues().getValue(1, point);

		// 1E108 marks a missing value
		return (successes != 1.E+108D) && (sampleSize != 1.E+108D) ? successes / sampleSize : 1.E+108D;
	}

	@Override
	protected double calculateMean()
	{
		return getStatistics().getOutputCalculators().getItemCalculator(0).getStatistic(Analysis.Underlying.Mean);
	}

	@Override
	protected double calculateSigma()
	{
		// A mean sample size below 1 yields zero, which also keeps the division below from using a
		// near-zero denominator.
		double sampleSize = getStatistics().getInputCalculators().getItemCalculator(1).getStatistic(Analysis.Underlying.Mean);
		if (sampleSize < 1.0D)
		{
			return 0.0D;
		}
		double sampleProportion = getStatistics().getOutputCalculators().getItemCalculator(0).getStatistic(Analysis.Underlying.Mean);

		// Example: p = 0.08 and n = 50 gives sqrt(0.08 * 0.92 / 50) = sqrt(0.001472), about
		// 0.0384.
		return MathHelper.sqrt(sampleProportion * (1.0D - sampleProportion) / sampleSize);
	}

	@Override
	protected String getChartName()
	{
		return "p";
	}

	@Override
	public String getDisplayName()
	{
		return "p-Chart (SPC)";
	}

	public static Assembly GetAssembly()
	{
		return new ChartFX_WinForms_Statistical();
	}
}
