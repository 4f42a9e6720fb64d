/*
 * Builds an np-chart from two input series, successes and sample size. Each point's proportion is
 * scaled by the mean sample size, so the chart plots expected counts rather than fractions. The
 * shared point loop in ProportionChart calls calculateValue for each point, and the mean and sigma
 * are read from the statistics' calculators.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Internal.IGalleryType;
import com.belnevo.chartfx.desktop.internal.ChartDataBuffer;
import com.belnevo.chartfx.desktop.internal.ChartCommand;
import com.belnevo.chartfx.desktop.statistical.internal.DrawingHelper;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalFit;
import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.System.Int32;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.MathHelper;

public final class NPChart extends ProportionChart implements IGalleryType
{
	public NPChart()
	{
		setChartIndex(Galleries.Gallery.Underlying.NPChart);
	}

	/**
	 * Command 2 initializes and returns null; 1, 6, 3 and 4 return a new fit, the localized name,
	 * the gallery bitmap and a boxed 1; any other command gives null.
	 */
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
			return Array.fromStrings(new String[] { getStatistics().getString("npchart") });
		case 3:
			return DrawingHelper.loadBitmap("npChart");
		case 4:
			return Int32.box(1);
		}

		return null;
	}

	@Override
	protected double calculateValue(ChartDataBuffer data, int point)
	{
		// Series 0 holds the counts and series 1 the sample sizes for the same point.
		double successes = data.getValues().getValue(0, point);
		double sampleSize = data.getValues().getValue(1, point);
		// 1E108 marks a missing value
		if ((successes != 1.E+108D) && (sampleSize != 1.E+108D))
		{
			// Example: 4 successes in a sample of 50 with a mean sample size of 40 gives 0.08 * 40
			// = 3.2.
			return successes / sampleSize * getStatistics().getInputCalculators().
				getItemCalculator(1).getStatistic(Analysis.Underlying.Mean);
		}
		return 1.E+108D;
	}

	@Override
	protected double calculateMean()
	{
		// The centre line is the mean of the first output calculator, that is of the plotted np
		// values.
		return getStatistics().getOutputCalculators().getItemCalculator(0).getStatistic(Analysis.Underlying.Mean);
	}

	@Override
	protected double calculateSigma()
	{
		double sampleSize = getStatistics().getInputCalculators().getItemCalculator(1).getStatistic(Analysis.Underlying.Mean);
		// A mean sample size below 1 yields a sigma of zero, so no spread is derived from it.
		if (sampleSize < 1.0D)
		{
			return 0.0D;
		}
		double sampleProportion = getStatistics().getOutputCalculators().getItemCalculator(0).getStatistic(Analysis.Underlying.Mean);

		return MathHelper.sqrt(sampleProportion * (1.0D - sampleProportion / sampleSize));
	}

	@Override
	protected String getChartName()
	{
		return "np";
	}

	@Override
	public String getDisplayName()
	{
		return "np-Chart (SPC)";
	}

	public static Assembly GetAssembly()
	{
		return new ChartFX_WinForms_Statistical();
	}
}
