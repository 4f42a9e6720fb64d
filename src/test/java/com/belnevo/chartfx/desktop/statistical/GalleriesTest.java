package com.belnevo.chartfx.desktop.statistical;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.EnumSet;

import org.junit.jupiter.api.Test;

import com.belnevo.chartfx.desktop.Chart;
import com.belnevo.chartfx.desktop.internal.Axis;

// Statistical galleries: switching (job a), histogram and frequency polygon (b), ogive (c), box plot (d) and
// regression (e), on the stand-in chart.
class GalleriesTest {
	/**
	 * One 1, two 2s and three 3s, so three intervals over 1..3 count 1, 2 and 3.
	 */
	private static final double[] COUNTED = { 1, 2, 2, 3, 3, 3 };
	/**
	 * Mean 5 and median 4.5; the halves 2,4,4,4 and 5,5,7,9 give Q1 4 and Q3 6, the box plot
	 * values expected below.
	 */
	private static final double[] SERIES = { 2, 4, 4, 4, 5, 5, 7, 9 };
	private static final int WHITE = 0xFFFFFFFF;
	// The interval chart's limits colour (the stand-in theme's highlight).
	private static final int GOLD = 0xFFFFC000;

	private Chart chart;

	private Galleries attach(double[]... series) {
		this.chart = new Chart();
		this.chart.setData(series);
		Statistics statistics = new Statistics();
		statistics.setChart(this.chart);
		return statistics.getGallery();
	}

	// The values on display of one series.
	private double[] row(int series) {
		double[] values = new double[this.chart.getPointsCount()];
		for (int p = 0; p < values.length; p++) {
			values[p] = this.chart.getValue(series, p);
		}
		return values;
	}

	// The box plot's column of one point: low whisker, Q1, median, Q3, high whisker (and the mean).
	private double[] column(int point) {
		// A box plot turns each source series into a point and each statistic into a series, so a
		// column reads across series.
		double[] values = new double[this.chart.getSeriesCount()];
		for (int s = 0; s < values.length; s++) {
			values[s] = this.chart.getValue(s, point);
		}
		return values;
	}

	// The painted pixel at a value pair of two of the chart's axes.
	private static int pixel(BufferedImage image, Axis axisX, double x, Axis axisY, double y) {
		// Both coordinates go through the chart's own axes, so the probe follows whatever scale
		// the gallery set.
		return image.getRGB(axisX.valueToPixel(x), axisY.valueToPixel(y));
	}

	private static int count(BufferedImage image, int color) {
		int found = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				// Only exact ARGB matches count, so anti-aliased edges blended into the background
				// are left out.
				found += image.getRGB(x, y) == color ? 1 : 0;
			}
		}
		return found;
	}

	@Test
	void switchingRewritesTheDataAndNoneGivesTheChartItsOwnBack() {
		Galleries galleries = attach(COUNTED);
		// Set before switching, so the histogram's first count already uses three intervals.
		galleries.getHistogram().setIntervals(3);

		galleries.setCurrent(Galleries.Gallery.HISTOGRAM);
		assertEquals(Galleries.Gallery.HISTOGRAM, galleries.getCurrent());
		assertArrayEquals(new double[] { 1, 2, 3 }, row(0));

		// Straight from one statistical gallery to another: the first lets go of the data.
		galleries.setCurrent(Galleries.Gallery.BOX_PLOT);
		assertEquals(Galleries.Gallery.BOX_PLOT, galleries.getCurrent());
		// Sorted 1,2,2,3,3,3: median 2.5, lower half 1,2,2 gives Q1 2, upper half 3,3,3 gives Q3
		// 3, whiskers 1 and 3.
		assertArrayEquals(new double[] { 1, 2, 2.5, 3, 3 }, column(0));

		galleries.setCurrent(Galleries.Gallery.NONE);
		assertEquals(Galleries.Gallery.NONE, galleries.getCurrent());
		assertArrayEquals(COUNTED, row(0));
		// NONE also gives back the chart's gallery, not only its data.
		assertEquals(com.belnevo.chartfx.desktop.internal.Chart.GALLERY_BAR, this.chart.getInternalChart().getGallery());
	}

	@Test
	void aGallerySelectedBeforeAttachingAppliesOnAttach() {
		Statistics statistics = new Statistics();
		// The gallery is chosen while no chart is attached; setChart must apply it.
		statistics.getGallery().setCurrent(Galleries.Gallery.BOX_PLOT);
		this.chart = new Chart();
		this.chart.setData(new double[][] { SERIES });

		statistics.setChart(this.chart);
		assertArrayEquals(new double[] { 2, 4, 4.5, 6, 9 }, column(0));
	}

	@Test
	void histogramCountsIntervalsWithTheNormalBehindAndTheLimitsShare() {
		Galleries galleries = attach(COUNTED);
		Histogram histogram = galleries.getHistogram();
		histogram.setIntervals(3);
		galleries.setCurrent(Galleries.Gallery.HISTOGRAM);

		assertArrayEquals(new double[] { 1, 2, 3 }, row(0));
		// The axis spans the data from its minimum 1 to its maximum 3.
		assertEquals(1, histogram.getAxisX().getMin());
		assertEquals(3, histogram.getAxisX().getMax());

		// Mean 2.3333, sample SD 0.8165: the normal's share below 1.6667 and above 2.3333.
		histogram.setLimitLeft(1);
		histogram.setLimitRight(2);
		assertEquals(0.2071, histogram.getPercentageLeft(), 1e-4);
		assertEquals(0.5, histogram.getPercentageRight(), 1e-4);

		// The shaded normal curve shows above the middle bar (count 2), the limits in their colour.
		Axis intervalAxis = this.chart.getInternalChart().getAxesX().getItem(1);
		Axis axisY = this.chart.getInternalChart().getAxisY();
		BufferedImage image = this.chart.paint();
		assertNotEquals(WHITE, pixel(image, intervalAxis, 2, axisY, 3.3));
		assertTrue(count(image, GOLD) > 0);

		histogram.setShowNormal(false);
		histogram.setShowLimits(false);
		image = this.chart.paint();
		// With curve and limits off, the same point above the bar is background.
		assertEquals(WHITE, pixel(image, intervalAxis, 2, axisY, 3.3));
		assertEquals(0, count(image, GOLD));
	}

	@Test
	void frequencyPolygonCountsBetweenDataMinAndDataMax() {
		Galleries galleries = attach(COUNTED);
		FrequencyPolygon polygon = galleries.getFrequencyPolygon();
		polygon.setIntervals(3);
		galleries.setCurrent(Galleries.Gallery.FREQUENCY_POLYGON);
		assertArrayEquals(new double[] { 1, 2, 3 }, row(0));

		// 1 lies below the range; 1.5..2 holds both 2s, 2..2.5 nothing, the last interval ends at the maximum.
		polygon.setDataMin(1.5);
		polygon.setDataMax(3);
		assertArrayEquals(new double[] { 2, 0, 3 }, row(0));
		assertEquals(1.5, polygon.getAxisX().getMin());

		// New data is counted again.
		this.chart.setData(new double[][] { { 2, 2, 2, 3 } });
		assertArrayEquals(new double[] { 3, 0, 1 }, row(0));
	}

	@Test
	void ogiveAccumulatesTheCounts() {
		Galleries galleries = attach(COUNTED);
		galleries.getOgive().setIntervals(3);
		galleries.setCurrent(Galleries.Gallery.OGIVE);
		// Running totals: 1, 1 + 2, 1 + 2 + 3.
		assertArrayEquals(new double[] { 1, 3, 6 }, row(0));
	}

	@Test
	void boxPlotGivesEachSeriesAColumnOfWhiskersAndQuartiles() {
		attach(SERIES).setCurrent(Galleries.Gallery.BOX_PLOT);
		// One point per source series.
		assertEquals(1, this.chart.getPointsCount());
		assertArrayEquals(new double[] { 2, 4, 4.5, 6, 9 }, column(0));
		// The box's two series as a set, to a value and back
		EnumSet<BoxPlotSeries> box = EnumSet.of(BoxPlotSeries.LOW_BOX, BoxPlotSeries.HIGH_BOX);
		// The set must survive the round trip through its underlying value.
		assertEquals(box, BoxPlotSeries.getEnumSetValue(BoxPlotSeries.getUnderlyingValue(box)));
	}

	@Test
	void boxPlotOutliersLieBeyondTheFencesOrThePercentiles() {
		// The first series is SERIES plus 20; sorted it gives Q1 4, median 5, Q3 7 and mean 60 /
		// 9.
		Galleries galleries = attach(new double[] { 2, 4, 4, 4, 5, 5, 7, 9, 20 }, SERIES);
		BoxPlot boxPlot = galleries.getBoxPlot();
		boxPlot.setShowOutliers(true);
		galleries.setCurrent(Galleries.Gallery.BOX_PLOT);

		// Q3 + 1.5 IQR = 11.5: the high whisker is the last value inside, 9; 20 is painted on its own, the mean after.
		assertEquals(2, this.chart.getPointsCount());
		assertArrayEquals(new double[] { 2, 4, 5, 7, 9, 60 / 9.0 }, column(0), 1e-9);
		// The Y axis still reaches the outlier, though the whisker stops at 9.
		assertTrue(this.chart.getInternalChart().getAxisY().getMax() >= 20);

		// At the 25% percentile the whiskers are the percentiles themselves.
		boxPlot.setOutliersPercentile(0.25);
		// Point 1 is SERIES; at 25% the whiskers coincide with Q1 4 and Q3 6.
		assertEquals(4, this.chart.getValue(0, 1));
		assertEquals(6, this.chart.getValue(4, 1));
		// At 100% the percentiles are the ends of the data
		boxPlot.setOutliersPercentile(1);
		assertEquals(20, this.chart.getValue(0, 0));
		assertEquals(2, this.chart.getValue(4, 0));
	}

	@Test
	void monochromeBoxPlotPaintsBothHalvesOfTheBoxAlike() {
		Galleries galleries = attach(SERIES);
		galleries.setCurrent(Galleries.Gallery.BOX_PLOT);
		Axis axisX = this.chart.getInternalChart().getAxisX();
		Axis axisY = this.chart.getInternalChart().getAxisY();

		BufferedImage image = this.chart.paint();
		// 4.2 lies in the lower half of the box (Q1 4 to median 4.5), 5.5 in the upper half (4.5
		// to Q3 6).
		assertNotEquals(pixel(image, axisX, 0, axisY, 4.2), pixel(image, axisX, 0, axisY, 5.5));

		galleries.getBoxPlot().setMonochrome(true);
		image = this.chart.paint();
		assertEquals(pixel(image, axisX, 0, axisY, 4.2), pixel(image, axisX, 0, axisY, 5.5));
	}

	@Test
	void regressionPaintsTheLeastSquaresLineOverTheXRange() {
		this.chart = new Chart();
		this.chart.setData(new double[][] { SERIES }, new double[][] { { 0, 1, 2, 3, 4, 5, 6, 7 } });
		Statistics statistics = new Statistics();
		statistics.setChart(this.chart);
		statistics.getGallery().setCurrent(Galleries.Gallery.REGRESSION);
		// The regression gallery keeps the data as it is and draws over it.
		assertArrayEquals(SERIES, row(0));

		// y = 2.1667 + 0.8095 x from x 0 to 7, away from the points.
		Axis axisX = this.chart.getInternalChart().getAxisX();
		Axis axisY = this.chart.getInternalChart().getAxisY();
		BufferedImage image = this.chart.paint();
		assertNotEquals(WHITE, pixel(image, axisX, 3.5, axisY, 2.1667 + 0.8095 * 3.5));
		assertNotEquals(WHITE, pixel(image, axisX, 1.5, axisY, 2.1667 + 0.8095 * 1.5));
		// 7.4 is past the last X value 7, where the line must have stopped.
		assertEquals(WHITE, pixel(image, axisX, 7.4, axisY, 2.1667 + 0.8095 * 7.4));
		// (3.5, 7) is off the line (about 5) and off every point.
		assertEquals(WHITE, pixel(image, axisX, 3.5, axisY, 7));
	}
}
