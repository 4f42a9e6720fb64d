/*
 * Checks studies as rows of text and formatted values, the StudiesCollection that holds them, and
 * the legend box that paints them, by scanning painted images. Each test attaches a Statistics to
 * a fresh chart with a fixed US culture, so number formats are predictable unless a test changes
 * the culture. The legend is drawn in INK, a colour nothing else uses, so the pixel helpers at the
 * end can count legend text, text rows and check boxes. The last test clicks a found check box and
 * follows the StudyChanged events the Statistics raises.
 */
package com.belnevo.chartfx.desktop.statistical;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.belnevo.chartfx.desktop.Chart;

// Studies as rows with values (job a), the legend box that shows them (job b) and StudyChanged (job c).
class StudiesTest {
	private static final double[] SERIES = { 2, 4, 4, 4, 5, 5, 7, 9 };
	// The legend's text colour, which nothing else on the chart uses.
	private static final Color INK = new Color(0x12, 0x34, 0x56);

	private Chart chart;

	private Statistics attach(double[]... series) {
		this.chart = new Chart();
		this.chart.setData(series);
		Statistics statistics = new Statistics();
		statistics.setChart(this.chart);
		// The US locale fixes the decimal point and the grouping separator for the expected
		// strings below.
		statistics.setCulture(Locale.US);
		return statistics;
	}

	@Test
	void rowsOfOneSeriesReadTheirTextAndValue() {
		Statistics statistics = attach(SERIES);
		StudiesCollection studies = statistics.getStudies();

		assertEquals("Data size (n)", studies.add(Analysis.N).getText());
		Study mean = studies.add(Analysis.MEAN);
		// The mean of SERIES is 40 / 8 = 5, shown with four decimals by default.
		assertEquals("5.0000", mean.getValue(0));
		assertEquals("Passed", studies.add(com.belnevo.chartfx.desktop.statistical.Test.WECO).getValue(0));

		statistics.setCulture(Locale.GERMANY);
		assertEquals("5,0000", mean.getValue(0));

		// The group adds ten studies at once: its "Central tendency" title, then nine rows from
		// Mean to Error Bars.
		studies.add(StudyGroup.CENTRAL_TENDENCY_MEAN);
		List<String> texts = new ArrayList<>();
		for (Study study : studies) {
			texts.add(study.getText());
		}
		assertEquals(List.of("Data size (n)", "Mean", "WECO Rules", "Central tendency", "Mean", "Range", "Std. Deviation",
				"Variance", "Standard Error", "Skewness", "Kurtosis", "Z-Scores", "Error Bars"), texts);
	}

	@Test
	void valueFollowsDecimalsFixedValueAndCulture() {
		StudiesCollection studies = attach(SERIES).getStudies();
		Study mean = studies.add(Analysis.MEAN);

		mean.setDecimals(2);
		assertEquals("5.00", mean.getValue(0));
		// A fixed value replaces the computed one and is formatted with grouping under the US
		// culture.
		mean.setValue(1234.5);
		assertEquals("1,234.50", mean.getValue(0));
		// NaN clears the fixed value, so the computed mean shows again.
		mean.setValue(Double.NaN);
		assertEquals("5.00", mean.getValue(0));

		StudyCustom title = studies.addTitle("Summary");
		assertEquals("Summary", title.getText());
		// A title has no value for a series, so getValue returns null.
		assertNull(title.getValue(0));
		assertTrue(title.isBold());
		assertFalse(title.isIndented());
	}

	@Test
	void testRowsPassAgainstTheConfidenceOrShowTheProbability() {
		StudyTest slope = attach(SERIES).getStudies().add(com.belnevo.chartfx.desktop.statistical.Test.REGRESSION_TTEST);
		assertEquals("Passed", slope.getValue(0));
		// At 100% confidence no probability can pass, so the same slope test now fails.
		slope.setConfidence(100);
		assertEquals("Failed", slope.getValue(0));
		// Once showConfidence is set, the row shows the probability itself instead of Passed or
		// Failed.
		slope.setShowConfidence(true);
		slope.setDecimals(2);
		// t = 0.8095 / 0.1333 = 6.0740 with 6 degrees of freedom
		assertEquals("99.95%", slope.getValue(0));

		// The variances are 2.5 and 4.5: the second series has mean 4 and squared deviations
		// summing to 18, over 4.
		StudyTest variances = attach(new double[] { 1, 2, 3, 4, 5 }, new double[] { 2, 2, 4, 5, 7 }).getStudies().add(TestMulti.FTEST_EQUAL);
		// Variance ratio 4.5 / 2.5 = 1.8 with 4 and 4 degrees of freedom: P(F <= 1.8) = 0.7085 < 0.95
		assertEquals("Failed", variances.getValue(0));
		variances.setShowConfidence(true);
		variances.setDecimals(2);
		assertEquals("70.85%", variances.getValue(0));
	}

	@Test
	void collectionFindsInsertsAndRemovesStudies() {
		StudiesCollection studies = attach(new double[] { 1, 2, 3, 4, 5 }, new double[] { 2, 2, 4, 5, 7 }).getStudies();
		Study n = studies.add(Analysis.N);
		Study pooled = studies.add(AnalysisMulti.POOLED_ESTIMATOR);
		// With equal sizes the pooled variance is (4 * 2.5 + 4 * 4.5) / 8 = 3.5.
		assertEquals("3.5000", pooled.getValue(0));

		Study median = Study.createStudy(Analysis.MEDIAN);
		studies.insert(1, median);
		assertEquals(1, studies.indexOf(median));
		// getValue takes the series index: the median of 2, 2, 4, 5, 7 is 4.
		assertEquals("4.0000", studies.get(1).getValue(1));
		// find matches a study type and a number; 4 is expected to find the inserted median, 1 the
		// pooled estimator, and 5 nothing.
		assertEquals("Median", studies.find(StudyType.ANALYSIS, 4).getText());
		assertEquals(pooled, studies.find(StudyType.ANALYSIS_MULTI, 1));
		assertNull(studies.find(StudyType.ANALYSIS, 5));

		studies.remove(n);
		assertFalse(studies.contains(n));
		assertTrue(studies.contains(median));
		assertEquals(2, studies.size());
		// After removing n, the median is first and pooled second.
		assertEquals(median, studies.iterator().next());

		Study[] copied = new Study[3];
		// copyTo starts writing at index 1, so slot 0 keeps its null.
		studies.copyTo(copied, 1);
		assertNull(copied[0]);
		assertEquals(median, copied[1]);
		assertEquals(pooled, copied[2]);
	}

	@Test
	void legendBoxDrawsARowPerStudyWithCheckBoxesOnInteractiveOnes() {
		Statistics statistics = attach(SERIES);
		statistics.getStudies().add(StudyGroup.CENTRAL_TENDENCY_MEAN);
		LegendBox legend = statistics.getLegendBox();
		legend.setTextColor(INK);

		BufferedImage image = this.chart.paint();
		// One band of ink per study: the ten from the group.
		assertEquals(10, inkRows(image));
		// Mean, Z-Scores and Error Bars are interactive; the title and the plain rows are not
		List<Point> boxes = checkBoxes(image);
		assertEquals(3, boxes.size());
		// Mean and Z-Scores are both indented, so their boxes line up.
		assertEquals(boxes.get(1).x, boxes.get(0).x);
		int inkWithValues = inkCount(image);

		// Index 1 is the group's Mean row, which is unindented here so its box moves left.
		statistics.getStudies().get(1).setIndented(false);
		legend.setShowValues(false);
		image = this.chart.paint();
		assertEquals(10, inkRows(image));
		// Hiding the values removes their text but keeps every row.
		assertTrue(inkCount(image) < inkWithValues);
		// An indent is one key square wide, the font's line height
		int keySize = image.createGraphics().getFontMetrics(legend.getFont()).getHeight();
		boxes = checkBoxes(image);
		assertEquals(boxes.get(1).x - keySize, boxes.get(0).x);
		// Rows are one and a half line heights apart: Z-Scores is seven rows below Mean
		assertEquals(7 * (3 * keySize / 2), boxes.get(1).y - boxes.get(0).y);
		legend.setFont(new java.awt.Font(java.awt.Font.SERIF, java.awt.Font.PLAIN, 20));
		image = this.chart.paint();
		keySize = image.createGraphics().getFontMetrics(legend.getFont()).getHeight();
		boxes = checkBoxes(image);
		// The spacing is recomputed from the new font's height, not fixed in pixels.
		assertEquals(7 * (3 * keySize / 2), boxes.get(1).y - boxes.get(0).y);

		// The legend-box command toggles the legend off, and with it all INK on the chart.
		this.chart.fireCommand(statistics.getCommandID(StatisticsCommandId.LEGEND_BOX));
		assertFalse(legend.isVisible());
		assertEquals(0, inkCount(this.chart.paint()));
	}

	@Test
	void clickOnACheckBoxTogglesTheStudyAndRaisesStudyChanged() {
		Statistics statistics = attach(SERIES);
		statistics.getStudies().add(StudyGroup.CENTRAL_TENDENCY_MEAN);
		statistics.getLegendBox().setTextColor(INK);
		List<StudyChangedEvent> events = new ArrayList<>();
		StudyChangedListener listener = events::add;
		// The listener is kept in a variable so the same instance can be removed later.
		statistics.addStudyChangedListener(listener);

		// The legend box takes a click on an indented row's key from one and a half row heights in
		Point meanBox = checkBoxes(this.chart.paint()).get(0);
		// The click lands 10 and 7 pixels inside the box's top-left corner, within its at least
		// 12-pixel sides.
		this.chart.click(meanBox.x + 10, meanBox.y + 7);

		Study mean = statistics.getStudies().get(1);
		// One click shows the Mean row and raises exactly one event that names the study and the
		// Statistics.
		assertTrue(mean.isVisible());
		assertEquals(1, events.size());
		assertEquals(mean, events.get(0).getStudy());
		assertEquals(statistics, events.get(0).getSource());

		statistics.removeStudyChangedListener(listener);
		// The second click still toggles the study back, but the removed listener gets no event.
		this.chart.click(meanBox.x + 10, meanBox.y + 7);
		assertFalse(mean.isVisible());
		assertEquals(1, events.size());
	}

	// Ink laid on white, blended by anti-aliasing: each channel is the same share of the way from white to INK.
	private static boolean ink(BufferedImage image, int x, int y) {
		// Positions outside the image count as no ink, so callers can probe neighbours at the
		// edges.
		if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) {
			return false;
		}
		Color pixel = new Color(image.getRGB(x, y));
		// Each channel's ratio is 0 for white and 1 for pure INK; a half blend gives about 0.5 in
		// all three.
		double red = (255.0 - pixel.getRed()) / (255 - INK.getRed());
		double green = (255.0 - pixel.getGreen()) / (255 - INK.getGreen());
		double blue = (255.0 - pixel.getBlue()) / (255 - INK.getBlue());
		// Above 0.2 drops faint fringes, and near-equal ratios reject colours that are not a blend
		// of INK with white.
		return red > 0.2 && Math.abs(red - green) < 0.04 && Math.abs(green - blue) < 0.04;
	}

	private static boolean solidInk(BufferedImage image, int x, int y) {
		// Only exact INK pixels count here, since check-box edges are expected to be painted
		// without blending.
		return x >= 0 && y >= 0 && x < image.getWidth() && y < image.getHeight() && image.getRGB(x, y) == INK.getRGB();
	}

	private static int inkCount(BufferedImage image) {
		int count = 0;
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				count += ink(image, x, y) ? 1 : 0;
			}
		}
		return count;
	}

	// Bands of pixel rows holding legend ink, separated by blank pixel rows.
	private static int inkRows(BufferedImage image) {
		int bands = 0;
		boolean previous = false;
		for (int y = 0; y < image.getHeight(); y++) {
			boolean any = false;
			for (int x = 0; x < image.getWidth() && !any; x++) {
				any = ink(image, x, y);
			}
			// A band is counted only where an inked pixel row follows a blank one.
			bands += any && !previous ? 1 : 0;
			previous = any;
		}
		return bands;
	}

	// Top-left corners of the hollow ink squares (check boxes), top to bottom.
	private static List<Point> checkBoxes(BufferedImage image) {
		List<Point> boxes = new ArrayList<>();
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				// A box corner is a solid INK pixel with no INK to its left or above, and at least
				// 12 solid pixels running right and down; anti-aliased text rarely gives such
				// runs.
				if (solidInk(image, x, y) && !solidInk(image, x - 1, y) && !solidInk(image, x, y - 1) && run(image, x, y, 1, 0) >= 12
						&& run(image, x, y, 0, 1) >= 12) {
					boxes.add(new Point(x, y));
				}
			}
		}
		return boxes;
	}

	private static int run(BufferedImage image, int x, int y, int dx, int dy) {
		int length = 0;
		// The run stops at the first non-INK pixel or at the image edge, which solidInk treats as
		// no ink.
		while (solidInk(image, x + length * dx, y + length * dy)) {
			length++;
		}
		return length;
	}
}
