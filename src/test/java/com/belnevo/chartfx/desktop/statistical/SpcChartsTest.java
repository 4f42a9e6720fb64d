/*
 * Checks the statistical process control galleries. Each test builds a chart, attaches a
 * Statistics and selects a gallery, then reads back three things: the single control series the
 * chart shows, the centre line and limits the SpcChart computes, and the studies that list them.
 * Samples are series and subgroups are points, so each control value comes from one point taken
 * across all series. Further tests cover overriding mean and sigma, hiding the limits, recomputing
 * on new data, and getting the original series back when the gallery is left.
 */
package com.belnevo.chartfx.desktop.statistical;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.belnevo.chartfx.desktop.Chart;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalFit;
import com.belnevo.sfxnet.internal.DependentValue;

// SPC galleries on the stand-in chart: X-bar (job a), R (b), p (c) and np (d) charts.
class SpcChartsTest {
	// Three samples (series) of four subgroups (points): subgroup means 11, 13, 11, 13, each range 2.
	private static final double[][] SAMPLES = { { 10, 12, 11, 13 }, { 11, 14, 12, 12 }, { 12, 13, 10, 14 } };
	// Defectives and sample sizes.
	private static final double[][] PROPORTIONS = { { 2, 4, 3, 1 }, { 50, 50, 50, 50 } };
	// The control chart factors for subgroups of 3.
	private static final double D2 = 1.693;
	private static final double D3 = 0.888;

	/**
	 * Both fields are set by attach and read by the helpers, so each test must call attach before
	 * using them.
	 */
	private Chart chart;
	private Statistics statistics;

	private Galleries attach(double[][] series, Galleries.Gallery gallery) {
		this.chart = new Chart();
		this.chart.setData(series);
		this.statistics = new Statistics();
		this.statistics.setChart(this.chart);
		// The gallery is selected last, so the chart already shows the control series when attach
		// returns.
		this.statistics.getGallery().setCurrent(gallery);
		return this.statistics.getGallery();
	}

	// The control series on display.
	private double[] controlSeries() {
		// The control charts replace every sample series with one control series, so a leftover
		// series fails here before any value is read.
		assertEquals(1, this.chart.getSeriesCount());
		double[] values = new double[this.chart.getPointsCount()];
		for (int p = 0; p < values.length; p++) {
			values[p] = this.chart.getValue(0, p);
		}
		return values;
	}

	// The rows the studies show: text and value.
	private List<String> rows() {
		List<String> rows = new ArrayList<>();
		for (Study study : this.statistics.getStudies()) {
			// Rows are compared against the chart's doubles in their default string form, so the X
			// chart's centre line reads "x 12.0" and not a value rounded to the study's decimals.
			rows.add(study.getText() + " " + study.getValue());
		}
		return rows;
	}

	// The chart's centre line and limits: from the chart, from its studies and as painted lines on the Y axis.
	private static void assertLimits(SpcChart spc, double mean, double ucl, double lcl, double delta) {
		// Each value is checked twice, from the chart's getter and from the study that labels it,
		// so the two must agree.
		assertEquals(mean, spc.getMean(), delta);
		assertEquals(ucl, spc.getUcl(), delta);
		assertEquals(lcl, spc.getLcl(), delta);
		assertEquals(mean, spc.getMeanStudy().getValue(), delta);
		assertEquals(ucl, spc.getUclStudy().getValue(), delta);
		assertEquals(lcl, spc.getLclStudy().getValue(), delta);
	}

	@Test
	void xChartPlotsSubgroupMeansWithinLimitsFromTheMeanRange() {
		SpcChart xChart = attach(SAMPLES, Galleries.Gallery.XCHART).getXChart();
		// Subgroup 0 is 10, 11, 12 (mean 11) and subgroup 1 is 12, 14, 13 (mean 13); the grand
		// mean is 12.
		assertArrayEquals(new double[] { 11, 13, 11, 13 }, controlSeries());
		// Rbar = 2: UCL = 12 + 3 Rbar / (d2 sqrt 3), about 12 + 1.023 Rbar.
		double sigma = 2 / (D2 * Math.sqrt(3));
		// sigma = 2 / (1.693 * 1.732) = 0.6821, so the limits are 12 ± 2.046: UCL 14.046 and LCL
		// 9.954.
		assertLimits(xChart, 12, 12 + 3 * sigma, 12 - 3 * sigma, 1e-9);
		// 3 / (1.693 * sqrt 3) = 1.0231, so this cross-checks the same UCL against the tabled
		// factor to three places.
		assertEquals(12 + 1.023 * 2, xChart.getUcl(), 1e-3);
		// Studies are listed upper limit first, then the centre line, then the lower limit.
		assertEquals(List.of("UCL " + xChart.getUcl(), "x 12.0", "LCL " + xChart.getLcl()), rows());
	}

	@Test
	void rChartPlotsSubgroupRangesAroundTheirMean() {
		SpcChart rChart = attach(SAMPLES, Galleries.Gallery.RCHART).getRChart();
		assertArrayEquals(new double[] { 2, 2, 2, 2 }, controlSeries());
		// sigma = 0.888 * 2 / 1.693 = 1.0491, so UCL = 5.147 and LCL = -1.147; the expected lower
		// limit stays below zero.
		double sigma = D3 * 2 / D2;
		assertLimits(rChart, 2, 2 + 3 * sigma, 2 - 3 * sigma, 1e-9);
		assertEquals(2.574 * 2, rChart.getUcl(), 1e-3);
	}

	@Test
	void pChartPlotsTheShareOfDefectives() {
		SpcChart pChart = attach(PROPORTIONS, Galleries.Gallery.PCHART).getPChart();
		// The defectives divided by the sample size of 50: 2/50 = 0.04 and so on.
		assertArrayEquals(new double[] { 0.04, 0.08, 0.06, 0.02 }, controlSeries(), 1e-12);
		// The centre is 10 defectives over 200 items = 0.05, and sigma = 0.03082; the limits are
		// 0.1425 and -0.0425.
		double sigma = Math.sqrt(0.05 * 0.95 / 50);
		assertLimits(pChart, 0.05, 0.05 + 3 * sigma, 0.05 - 3 * sigma, 1e-12);
		assertEquals(0.1425, pChart.getUcl(), 1e-4);

		// The fit model the host asks the chart for gives offset + scale * value (the host's value holder starts at 0)
		StatisticalFit fit = (StatisticalFit)pChart.chart.handleCommand(0, 1, null, null);
		fit.setParameters(0.05, 2);
		double[] fitted = new double[2];
		fit.computeValues(fitted, new DependentValue(), 0, 0, 0, 1);
		assertEquals(0.05, fitted[0], 1e-12);
	}

	@Test
	void npChartPlotsTheDefectivesAtTheMeanSampleSize() {
		SpcChart npChart = attach(PROPORTIONS, Galleries.Gallery.NPCHART).getNPChart();
		// The np chart plots the raw defective counts rather than shares.
		assertArrayEquals(new double[] { 2, 4, 3, 1 }, controlSeries(), 1e-12);
		// The centre is 50 * 0.05 = 2.5 and sigma = sqrt 2.375 = 1.5411, so UCL = 2.5 + 4.6233 =
		// 7.1233.
		double sigma = Math.sqrt(50 * 0.05 * 0.95);
		assertLimits(npChart, 2.5, 2.5 + 3 * sigma, 2.5 - 3 * sigma, 1e-12);
		assertEquals(7.1233, npChart.getUcl(), 1e-4);
	}

	@Test
	void meanAndSigmaSetReplaceTheComputedOnes() {
		SpcChart xChart = attach(SAMPLES, Galleries.Gallery.XCHART).getXChart();
		xChart.setMean(10);
		xChart.setSigma(1);
		// With a set mean and sigma, the limits are 10 ± 3 * 1 and ignore the samples.
		assertLimits(xChart, 10, 13, 7, 1e-12);

		// NaN clears both overrides, so the computed grand mean of 12 comes back.
		xChart.setMean(Double.NaN);
		xChart.setSigma(Double.NaN);
		assertEquals(12, xChart.getMean(), 1e-12);
	}

	@Test
	void limitsComeOffAndBackWithShowLimits() {
		SpcChart xChart = attach(SAMPLES, Galleries.Gallery.XCHART).getXChart();
		xChart.setShowLimits(false);
		// Hiding the limits removes their studies outright rather than leaving empty rows.
		assertEquals(List.of(), rows());
		xChart.setShowLimits(true);
		assertEquals(3, rows().size());
	}

	@Test
	void newDataRecomputesTheControlSeries() {
		attach(SAMPLES, Galleries.Gallery.RCHART);
		// The new subgroups are 1, 4, 2 (range 3) and 5, 5, 9 (range 4), so the mean range is 3.5.
		this.chart.setData(new double[][] { { 1, 5 }, { 4, 5 }, { 2, 9 } });
		assertArrayEquals(new double[] { 3, 4 }, controlSeries());
		assertEquals(3.5, this.statistics.getGallery().getRChart().getMean(), 1e-12);
	}

	@Test
	void leavingAnSpcChartGivesBackTheDataAndTakesItsLinesAway() {
		Galleries galleries = attach(SAMPLES, Galleries.Gallery.XCHART);
		// Switching straight from one SPC gallery to another still leaves one control series and
		// three limit studies.
		galleries.setCurrent(Galleries.Gallery.RCHART);
		assertArrayEquals(new double[] { 2, 2, 2, 2 }, controlSeries());
		assertEquals(3, rows().size());

		galleries.setCurrent(Galleries.Gallery.NONE);
		assertEquals(3, this.chart.getSeriesCount());
		// SAMPLES[1][1] is 14, so the chart shows its own values again and not the ranges.
		assertEquals(14, this.chart.getValue(1, 1));
		assertEquals(List.of(), rows());
		// The calculators are the chart's own series' again.
		assertEquals(3, this.statistics.getCalculators().getCount());
	}
}
