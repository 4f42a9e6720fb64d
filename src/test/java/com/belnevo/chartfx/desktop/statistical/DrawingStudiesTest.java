/*
 * Checks how each drawing study puts itself on the chart. Constant lines become custom grid lines,
 * bands become axis sections, the z-score scale becomes a second Y axis, and curves are painted
 * onto the plot. Painted studies are checked by painting the chart before and after showing the
 * study and comparing the pixels inside the plot bounds. The changed pixels are then matched
 * against expected points through the axes' value-to-pixel mapping. Each test attaches a fresh
 * chart holding one series, so the studies' figures come from sample data.
 */
package com.belnevo.chartfx.desktop.statistical;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleUnaryOperator;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import com.belnevo.DashStyle;
import com.belnevo.chartfx.desktop.Chart;
import com.belnevo.chartfx.desktop.internal.Axis;
import com.belnevo.chartfx.desktop.internal.AxisSectionCollection;
import com.belnevo.chartfx.desktop.internal.CustomGridLine;
import com.belnevo.chartfx.desktop.internal.CustomGridLineCollection;

// Studies that draw on the chart (issue 5), on one series {2,4,4,4,5,5,7,9} at X 0..7, sample data (the default):
// mean 5, s = sqrt(32/7) = 2.1381, standard error s/sqrt(8) = 0.7559, least squares y = 2.1667 + 0.8095x.
class DrawingStudiesTest {
	private static final double[] DATA = { 2, 4, 4, 4, 5, 5, 7, 9 };
	/**
	 * Sample standard deviation, sqrt(32/7) = 2.1381, used for the sigma bands and z-scores.
	 */
	private static final double SD = Math.sqrt(32.0 / 7);

	private Chart chart;
	private Statistics statistics;

	/**
	 * A null xValues leaves X at the point indices 0..n−1; otherwise the X values go in as one X
	 * series.
	 */
	private void attach(double[] values, double[] xValues) {
		this.chart = new Chart();
		this.chart.setData(new double[][] { values }, xValues == null ? null : new double[][] { xValues });
		this.statistics = new Statistics();
		this.statistics.setChart(this.chart);
	}

	private Axis axisX() {
		return this.chart.getInternalChart().getAxisX();
	}

	private Axis axisY() {
		return this.chart.getInternalChart().getAxisY();
	}

	// The pixels of the plot area that showing the study changed in the painted chart: {x, y} of each.
	private List<int[]> drawn(Study study) {
		// Both paints happen in the same state apart from visibility, so any pixel that differs
		// was drawn by the study.
		BufferedImage before = this.chart.paint();
		study.setVisible(true);
		BufferedImage after = this.chart.paint();
		// Only the plot area is compared, so changes outside it, such as a new axis or legend, are
		// not counted.
		Rectangle plot = this.chart.getInternalChart().getPlotBounds().toAwtRectangle();
		List<int[]> changed = new ArrayList<>();
		for (int x = plot.x; x < plot.x + plot.width; x++) {
			for (int y = plot.y; y < plot.y + plot.height; y++) {
				if (before.getRGB(x, y) != after.getRGB(x, y)) {
					changed.add(new int[] { x, y });
				}
			}
		}
		return changed;
	}

	// Some changed pixel lies within 1 pixel of the point (x, y) in axis values.
	private boolean passesThrough(List<int[]> changed, double x, double y) {
		// Converts axis values to pixels with the chart's own axes, so the check follows their
		// current scaling.
		int px = this.axisX().valueToPixel(x);
		int py = this.axisY().valueToPixel(y);
		return changed.stream().anyMatch(p -> Math.abs(p[0] - px) <= 1 && Math.abs(p[1] - py) <= 1);
	}

	// Every changed pixel lies within 2 pixels (across and up or down) of the curve y = f(x).
	private boolean allOn(List<int[]> changed, DoubleUnaryOperator curve) {
		// The horizontal slack of −2..2 pixels lets steep stretches pass, where a small step in x
		// moves y by many pixels.
		return changed.stream().allMatch(p -> IntStream.rangeClosed(-2, 2).anyMatch(
			dx -> Math.abs(p[1] - this.axisY().valueToPixel(curve.applyAsDouble(this.axisX().pixelToValue(p[0] + dx)))) <= 2));
	}

	@Test
	void constantLinesAreCustomGridLinesOnTheSeriesAxis() {
		this.attach(DATA, null);
		// Analysis.MEAN is added as a StudyConstant, which carries the line settings copied onto
		// the grid line.
		StudyConstant mean = (StudyConstant)this.statistics.getStudies().add(Analysis.MEAN);
		mean.setShowLabel(true);
		mean.setColor(java.awt.Color.RED);
		mean.setLineWidth(3);
		mean.setLineStyle(DashStyle.DASH);
		mean.setVisible(true);
		this.statistics.getStudies().add(Analysis.MEDIAN).setVisible(true);
		this.statistics.getStudies().add(AnalysisMulti.OVERALL_MEAN).setVisible(true);

		CustomGridLineCollection lines = this.axisY().getCustomGridLines();
		// The mean, median and overall mean lines appear in the order their studies were shown.
		assertEquals(3, lines.getCount());
		CustomGridLine line = lines.getItem(0);
		assertEquals(5.0, line.getValue(), 1e-12);
		assertEquals("Mean", line.getText());
		assertTrue(line.isShowText());
		// Red as opaque ARGB.
		assertEquals(0xFFFF0000, line.getColor().toArgb());
		assertEquals(3, line.getWidth());
		assertEquals(DashStyle.getUnderlyingValue(DashStyle.DASH), line.getLineStyle());
		assertEquals(4.5, lines.getItem(1).getValue(), 1e-12);
		assertEquals(5.0, lines.getItem(2).getValue(), 1e-12);

		mean.setVisible(false);
		// Hiding a study removes its grid line, and the remaining lines move down one index.
		assertEquals(2, lines.getCount());
		assertEquals(4.5, lines.getItem(0).getValue(), 1e-12);
	}

	@Test
	void stripesAreAxisSectionsAndAWiderBandGoesBehindTheNarrowerOne() {
		this.attach(DATA, null);
		this.statistics.getStudies().add(Analysis.SIGMA_1).setVisible(true);
		this.statistics.getStudies().add(Analysis.LOWER_QUARTILE).setVisible(true);
		this.statistics.getStudies().add(Analysis.UPPER_QUARTILE).setVisible(true);
		AxisSectionCollection sections = this.axisY().getAxisSections();
		// Three sections: mean ± SD, minimum to lower quartile (2..4), and upper quartile to
		// maximum (6..9).
		assertEquals(3, sections.getCount());
		assertArrayEquals(new double[] { 5 - SD, 5 + SD, 2, 4, 6, 9 }, new double[] { sections.getItem(0).getFrom(), sections.getItem(0).getTo(),
			sections.getItem(1).getFrom(), sections.getItem(1).getTo(), sections.getItem(2).getFrom(), sections.getItem(2).getTo() }, 1e-12);
		// 5 − 2.1381 = 2.862.
		assertEquals(2.862, sections.getItem(0).getFrom(), 5e-4);

		Study sigma2 = this.statistics.getStudies().add(Analysis.SIGMA_2);
		sigma2.setVisible(true);
		// The wider ±2 SD band takes index 0, ahead of the ±1 band, and hiding it restores the ±1
		// band there.
		assertEquals(5 - 2 * SD, sections.getItem(0).getFrom(), 1e-12);
		sigma2.setVisible(false);
		assertEquals(5 - SD, sections.getItem(0).getFrom(), 1e-12);
	}

	@Test
	void regressionLineRunsThroughTheFittedValuesBehindOrInFrontOfTheBars() {
		this.attach(DATA, null);
		// The fitted line is 2.1667 + 0.8095x.
		StudyLine line = (StudyLine)this.statistics.getStudies().add(Analysis.REGRESSION_LINE);
		// Behind (the default): painted before the bars, so hidden where it crosses one (at x = 2, 3.7857 < 4).
		List<int[]> behind = this.drawn(line);
		assertTrue(this.passesThrough(behind, 0, 2.1667));
		// At x = 2 the line lies at 3.7857, below the bar top of 4, so a line painted behind it
		// leaves no changed pixels there.
		assertFalse(this.passesThrough(behind, 2, 3.7857));

		line.setVisible(false);
		line.setBehind(false);
		List<int[]> front = this.drawn(line);
		assertTrue(this.passesThrough(front, 0, 2.1667));
		assertTrue(this.passesThrough(front, 2, 3.7857));
		// The end of the fit, 2.1667 + 0.8095 × 7 = 7.8333, shows only when the line is in front.
		assertTrue(this.passesThrough(front, 7, 7.8333));
		// 13/6 and 17/21 are the exact intercept and slope.
		assertTrue(this.allOn(front, x -> 13.0 / 6 + 17.0 / 21 * x));
	}

	@Test
	void polynomialRegressionFitsASquareExactlyAndIgnoresMissingValues() {
		// The 1E108 point is missing and must not bend the fit of y = x².
		this.attach(new double[] { 0, 1, 4, 9, 16, 1E108 }, null);
		StudyPolynomialRegression study = (StudyPolynomialRegression)this.statistics.getStudies().add(Analysis.POLYNOMIAL_REGRESSION);
		study.setBehind(false);
		List<int[]> changed = this.drawn(study);
		// Coefficients run from the constant term up: 0 + 0x + 1x².
		assertArrayEquals(new double[] { 0, 0, 1 }, study.getCoefficients()[0], 1e-9);
		assertEquals(25, study.evaluate(0, 5), 1e-9);
		// The value text leaves out the zero terms.
		assertEquals("1.0000*X^2", study.getValue(0));
		for (int x = 1; x < 5; x++) {
			assertTrue(this.passesThrough(changed, x, x * x));
		}
		assertTrue(this.allOn(changed, x -> x * x));

		study.setDegree(1);
		// Refitting as a line through (0,0), (1,1), (2,4), (3,9), (4,16): Sxy = 40 and Sxx = 10
		// give slope 4 and intercept 6 − 4 × 2 = −2.
		assertArrayEquals(new double[] { -2, 4 }, study.getCoefficients()[0], 1e-9);
	}

	@Test
	void lowessIsDrawnThroughTheSmoothedPointsInXOrder() {
		// Not in the order of the values, so X order and the calculator's value order differ.
		double[] values = { 4, 9, 2, 7, 5, 4 };
		this.attach(values, null);
		StudyLowess study = (StudyLowess)this.statistics.getStudies().add(Analysis.LOWESS);
		study.setBehind(false);
		List<int[]> changed = this.drawn(study);
		for (int x = 0; x < values.length; x++) {
			// Residuals are stored per point in X order, so value minus residual is the smoothed
			// height at that x.
			double smoothed = values[x] - study.getResiduals()[0][x];
			assertTrue(this.passesThrough(changed, x, smoothed), "point " + x);
		}
	}

	@Test
	void lowessOfAStraightLineIsTheLineAndIgnoresMissingValues() {
		this.attach(new double[] { 0, 2, 1E108, 6, 8, 10, 12, 14, 16, 18 }, null);
		StudyLowess study = (StudyLowess)this.statistics.getStudies().add(Analysis.LOWESS);
		study.setTension(0.5);
		study.setVisible(true);
		this.chart.paint();
		// The missing point is dropped, so 9 residuals remain for the 10 values; a straight line
		// smooths to itself, so every residual is 0.
		assertEquals(9, study.getResiduals()[0].length);
		for (double residual : study.getResiduals()[0]) {
			assertEquals(0, residual, 1e-9);
		}

		// a series with no values gets no curve
		this.chart.setData(new double[][] { { 0, 2, 4 }, { 1E108, 1E108, 1E108 } });
		this.chart.paint();
		// A series with every value missing gets an empty residual array.
		assertEquals(0, study.getResiduals()[1].length);
	}

	@Test
	void zScoreAxisIsASecondYAxisAlignedWithTheFirst() {
		// The data less 10: mean -5, the main Y axis -8..0 (not starting at zero).
		double[] shifted = DATA.clone();
		for (int p = 0; p < shifted.length; p++) {
			shifted[p] -= 10;
		}
		this.attach(shifted, null);
		Study zScores = this.statistics.getStudies().add(Analysis.ZSCORES);
		zScores.setVisible(true);
		this.chart.paint();
		// The main axis spans the data range −8..−1 rounded out to −8..0.
		assertArrayEquals(new double[] { -8, 0 }, new double[] { this.axisY().getMin(), this.axisY().getMax() });
		assertEquals(2, this.chart.getInternalChart().getAxesY().getCount());
		Axis z = this.chart.getInternalChart().getAxesY().getItem(1);
		// z = (v + 5) / SD, so −8 maps to −3/SD and 0 maps to 5/SD.
		assertEquals(-3 / SD, z.getMin(), 1e-12);
		assertEquals(5 / SD, z.getMax(), 1e-12);
		// The z axis steps in whole standard deviations.
		assertEquals(1, z.getStep(), 0);
		assertEquals("Z-Scores", ((com.belnevo.chartfx.desktop.internal.AxisY)z).getTitle().getText());
		for (double v : new double[] { -8, -5, -2.862 }) {
			// Each value and its z-score must land on the same pixel, within 1, on the two axes.
			assertEquals(this.axisY().valueToPixel(v), z.valueToPixel((v + 5) / SD), 1);
		}
		zScores.setVisible(false);
		// Hiding the study removes the second Y axis.
		assertEquals(1, this.chart.getInternalChart().getAxesY().getCount());
	}

	@Test
	void errorBarsSpanTheChosenStatisticAboveAndBelowEachPoint() {
		this.attach(DATA, null);
		StudyErrorBars bars = (StudyErrorBars)this.statistics.getStudies().add(Analysis.ERROR_BARS);
		bars.setBehind(false);
		// Error bars default to the standard error.
		assertEquals(Analysis.STANDARD_ERROR, bars.getAnalysis());
		List<int[]> changed = this.drawn(bars);
		// SD / sqrt(8) = 2.1381 / 2.8284 = 0.7559.
		double error = SD / Math.sqrt(8);
		assertEquals(0.7559, error, 5e-5);
		for (int p = 0; p < DATA.length; p++) {
			assertTrue(this.passesThrough(changed, p, DATA[p] + error));
			assertTrue(this.passesThrough(changed, p, DATA[p] - error));
			// Nothing is drawn 0.2 past the bar tip, so the bar is exactly one standard error
			// long.
			assertFalse(this.passesThrough(changed, p, DATA[p] + error + 0.2));
		}

		bars.setVisible(false);
		bars.setAnalysis(Analysis.STANDARD_DEVIATION);
		List<int[]> wider = this.drawn(bars);
		// With the standard deviation, the first bar reaches 2 + 2.1381.
		assertTrue(this.passesThrough(wider, 0, 2 + SD));
	}

	@Test
	void distributionCurveMapsTheXRangeOntoItsDomain() {
		// Uneven X values; only their range, 0..10, sets the curve's span.
		this.attach(DATA, new double[] { 0, 2, 4, 5, 6, 7, 8, 10 });
		StudyDistribution normal = (StudyDistribution)this.statistics.getStudies().add(DistributionFormula.NORMAL);
		assertEquals(0, normal.getXMin(), 0);
		assertEquals(10, normal.getXMax(), 0);
		// The middle of the X range, 5, maps to z = 0, where the standard normal density is
		// 1/sqrt(2π).
		assertEquals(1 / Math.sqrt(2 * Math.PI), normal.evaluateDistribution(5), 1e-9);
		assertEquals(0.39894, normal.getCurveMax(), 2e-3);
		normal.setBehind(false);
		List<int[]> changed = this.drawn(normal);
		// Normalized into the Y range 0..10: the peak at the top of the axis, x = 2.5 (z = -2) at 10 * (pdf(-2) - min) / (max - min).
		assertTrue(this.passesThrough(changed, 5, this.axisY().getMax()));
		double scaled = 10 * (normal.evaluateDistribution(2.5) - normal.getCurveMin()) / (normal.getCurveMax() - normal.getCurveMin());
		// x = 2.5 maps to z = −2 (0..10 onto −4..4); pdf(−2) = 0.05399, so 10 × (0.05399 −
		// 0.00013) / (0.39894 − 0.00013) = 1.35.
		assertEquals(1.35, scaled, 0.01);
		assertTrue(this.passesThrough(changed, 2.5, scaled));
	}

	@Test
	void userFormulaIsDrawnOverTheXRange() {
		double[] squares = new double[11];
		double[] xs = new double[11];
		for (int x = 0; x <= 10; x++) {
			xs[x] = x;
			squares[x] = x * x;
		}
		this.attach(squares, xs);
		// 20 steps sample the formula across the X range.
		StudyFormula formula = new StudyFormula(20, x -> x * x);
		this.statistics.getStudies().add(formula);
		formula.setBehind(false);
		List<int[]> changed = this.drawn(formula);
		assertEquals(20, formula.getSteps());
		// Over x = 0..10, x² runs from 0 to 100.
		assertEquals(100, formula.getCurveMax(), 1e-9);
		assertEquals(0, formula.getCurveMin(), 1e-9);
		assertTrue(this.passesThrough(changed, 9, 81));
		assertTrue(this.passesThrough(changed, 5, 25));

		StudyFormula custom = this.statistics.getStudies().add(DistributionFormula.CUSTOM);
		custom.setFormula(x -> 100 - x);
		// 100 − x over the same range runs from 100 down to 90.
		assertEquals(100, custom.getCurveMax(), 1e-9);
		assertEquals(90, custom.getCurveMin(), 1e-9);

		// without a formula nothing is drawn
		StudyFormula none = new StudyFormula(20, x -> x);
		// With the formula cleared, showing the study must change no pixel.
		none.setFormula(null);
		this.statistics.getStudies().add(none);
		assertTrue(this.drawn(none).isEmpty());
	}
}
