/*
 * Draws an X-bar statistical process control chart. Each point is the mean of one subgroup, the
 * centre line is the overall mean, and sigma is derived from the average subgroup range.
 * attachStatistics passes the Statistics object to the base class and then selects gallery type
 * item 1 from it. The value, mean and sigma overrides all read the group calculator through
 * getStatistics.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.ChartCommand;
import com.belnevo.chartfx.desktop.internal.ChartDataBuffer;
import com.belnevo.chartfx.desktop.internal.Internal.IGalleryType;
import com.belnevo.chartfx.desktop.statistical.internal.DrawingHelper;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.MathUtil;

public final class XChart extends com.belnevo.chartfx.desktop.internal.Statistical.SpcChart implements IGalleryType {
	public XChart() {
		this.setChartIndex(Galleries.Gallery.Underlying.XChart);
	}
	
	@Override
	public void attachStatistics(com.belnevo.chartfx.desktop.internal.Statistical.Statistics stats) {
		super.attachStatistics(stats);
		this.setGalleryType(stats.getGalleryTypes().getItem(1));
	}

	@Override
	public com.belnevo.sfxnet.System.Object handleCommand(int index, int command, com.belnevo.sfxnet.System.Object argument, ChartCommand chartCommand) {
		switch (command) {
			case 2: {
				this.initialize();
				break;
			}
			case 3: {
				return DrawingHelper.loadBitmap("xChart");
			}
			case 4: {
				return com.belnevo.sfxnet.System.Int32.valueOf(1);
			}
			case 6: {
					return com.belnevo.sfxnet.System.Array.fromArray(new String[] { this.getStatistics().getString("xchart") });
			}
		}
		return null;
	}
	
	@Override
	protected double calculateValue(ChartDataBuffer data, int point) {
		// A point's value is the mean from that point's own subgroup calculator, which is looked
		// up by the point index.
		double mean = this.getStatistics().getGroupCalculator().getItemCalculator(point).getStatistic(Analysis.Underlying.Mean);
		// a NaN mean is reported as the 1E108 marker value
		if (com.belnevo.sfxnet.System.Double.isNaN(mean))
			return 1E108d;
		
		return mean;
	}

	@Override
	protected double calculateMean() {
		// The centre line is the mean taken across all subgroups rather than the mean of any
		// single subgroup.
		return this.getStatistics().getGroupCalculator().getStatistic(AnalysisMulti.Underlying.OverallMean);
	}

	@Override
	protected double calculateSigma() {
		int n = (int)this.getStatistics().getGroupCalculator().getStatistic(AnalysisMulti.Underlying.SampleSize);
		// With fewer than two items per subgroup there is no range to use, so sigma is 0 and the
		// factor table is never indexed at a negative position.
		if (n < 2) return 0;
		
		// average range divided by the d2 factor of the sample size and by the square root of the sample size
		int factorIndex = MathUtil.min(n, 25) - 2;
        return this.getStatistics().getGroupCalculator().getStatistic(AnalysisMulti.Underlying.AverageRange) / CalculatorMulti.d2Factors[factorIndex] / MathUtil.sqrt(n);		
	}

	@Override
	protected String getChartName() {
		return "x";
	}

	@Override
	public String getTitle() {
		return "X-bar (SPC)";
	}
	
	public static Assembly GetAssembly() {
		return new ChartFX_WinForms_Statistical();
	}
}
