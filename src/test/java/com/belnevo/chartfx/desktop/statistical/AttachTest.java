/*
 * Checks that a Statistics object attached to a Chart hooks a legend-box command into the chart's
 * commands, Extensions menu and toolbar, and computes its calculators from the chart's series. It
 * also checks that Statistics follows the chart through data changes, a move to another chart and
 * detachment. Each test builds a fresh Chart and sets its data before setChart, the order the
 * attach helper keeps. Figures are compared to four decimals against values worked by hand from
 * the fixed series below.
 */
package com.belnevo.chartfx.desktop.statistical;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.belnevo.chartfx.desktop.Chart;
import com.belnevo.chartfx.desktop.internal.Command;
import com.belnevo.chartfx.desktop.internal.CommandCollection;
import com.belnevo.chartfx.desktop.internal.ToolBarItemList;

// Issue 3: Statistics attached to the stand-in chart computes from its data (jobs a-f).
class AttachTest {
	/**
	 * Tolerance for figures worked to four decimals, such as 4.5714 for 32/7.
	 */
	private static final double EPS = 1e-4;
	/**
	 * Sum 40 over 8 points, so mean 5; squared deviations 9,1,1,1,0,0,4,16 sum to 32, giving
	 * sample variance 32/7 = 4.5714 and population variance 32/8 = 4.
	 */
	private static final double[] SERIES = { 2, 4, 4, 4, 5, 5, 7, 9 };
	private static final double[] FIRST = { 1, 2, 3, 4, 5 };
	/**
	 * Mean 4 and sample variance 18/4 = 4.5, against FIRST's mean 3 and variance 10/4 = 2.5.
	 */
	private static final double[] SECOND = { 2, 4, 2, 7, 5 };

	/**
	 * Sets the data before attaching, so the calculators are built from it as soon as setChart
	 * runs.
	 */
	private static Statistics attach(Chart chart, double[]... series) {
		chart.setData(series);
		Statistics statistics = new Statistics();
		statistics.setChart(chart);
		return statistics;
	}

	// a
	@Test
	void attachAddsTheLegendBoxCommandWhichTogglesTheLegendAndDetachRemovesIt() {
		Chart chart = new Chart();
		Statistics statistics = attach(chart, SERIES);
		CommandCollection commands = chart.getInternalChart().getCommandCollection();
		ToolBarItemList toolBar = chart.getInternalChart().getToolBarItems();
		// The command ID is assigned by Statistics, so it is read back here rather than assumed.
		int id = statistics.getCommandID(StatisticsCommandId.LEGEND_BOX);

		Command command = commands.getItemCommand(id);
		assertEquals("Statistical Studies", command.getText());
		assertNotNull(commands.getImage(command.getImageIndex()));
		assertTrue(commands.getItemCommand(CommandCollection.EXTENSIONS_MENU).getSubCommands().indexOf(id) >= 0);
		// The legend-box button is appended, so it is the last toolbar item.
		assertEquals(id, toolBar.getItemToolBarItem(toolBar.getLength() - 1).getCommandId());
		assertSame(chart, statistics.getChart());

		// Records the starting state, so the test holds whether the legend box starts shown or
		// hidden; each firing of the command must flip it.
		boolean visible = statistics.getLegendBox().isVisible();
		chart.fireCommand(id);
		assertEquals(!visible, statistics.getLegendBox().isVisible());
		chart.fireCommand(id);
		assertEquals(visible, statistics.getLegendBox().isVisible());

		// Detaching with null must undo every part of the attach: the command, the menu entry and
		// the toolbar button.
		statistics.setChart(null);
		assertNull(commands.getItemCommand(id));
		assertEquals(-1, commands.getItemCommand(CommandCollection.EXTENSIONS_MENU).getSubCommands().indexOf(id));
		// An empty toolbar shows the button was the only item on it.
		assertEquals(0, toolBar.getLength());
		assertNull(statistics.getChart());
		// A null command kind is rejected with an exception rather than mapped to an ID.
		assertThrows(IllegalArgumentException.class, () -> statistics.getCommandID(null));
	}

	@Test
	void attachingToAnotherChartMovesTheCommand() {
		Chart first = new Chart();
		Statistics statistics = attach(first, SERIES);
		Chart second = new Chart();
		second.setData(new double[][] { FIRST });
		// Moving to the second chart must clear the first chart's toolbar and rebuild the
		// calculators from the new data.
		statistics.setChart(second);

		assertEquals(0, first.getInternalChart().getToolBarItems().getLength());
		int id = statistics.getCommandID(StatisticsCommandId.LEGEND_BOX);
		assertEquals("Statistical Studies", second.getInternalChart().getCommandCollection().getItemCommand(id).getText());
		// FIRST is 1..5, so the mean is 15/5 = 3.
		assertEquals(3, statistics.getCalculators().get(0).get(Analysis.MEAN), EPS);
	}

	// b
	@Test
	void perSeriesFiguresComeFromTheChartData() {
		Statistics statistics = attach(new Chart(), SERIES);
		Calculator calculator = statistics.getCalculators().get(0);
		assertEquals(5, calculator.get(Analysis.MEAN), EPS);
		// Attached calculators use sample data by default: 32/7 = 4.5714, and its square root
		// 2.1381 is the standard deviation.
		assertEquals(4.5714, calculator.get(Analysis.VARIANCE), EPS);
		assertEquals(2.1381, calculator.get(Analysis.STANDARD_DEVIATION), EPS);
		assertEquals(4.5, calculator.get(Analysis.MEDIAN), EPS);

		// The spec limits are symmetric about the mean 5, six units on each side.
		calculator.setUsl(11);
		calculator.setLsl(-1);
		// CP = (11 − (−1)) / (6 × 2.1381) = 12 / 12.8286 = 0.9354.
		assertEquals(0.9354, calculator.get(Analysis.CP), EPS);
		// CPK = min(11 − 5, 5 + 1) / (3 × 2.1381) = 6 / 6.4143; it equals CP because the mean sits
		// midway between the limits.
		assertEquals(0.9354, calculator.get(Analysis.CPK), EPS);
	}

	@Test
	void missingValuesAreLeftOutAndEachNewSeriesGetsACalculator() {
		Chart chart = new Chart();
		// 1E108 marks a missing point, so N counts 8 of the 9 values and the mean is still 40/8 =
		// 5.
		Statistics statistics = attach(chart, new double[] { 2, 4, 1E108, 4, 4, 5, 5, 7, 9 });
		assertEquals(8, statistics.getCalculators().get(0).get(Analysis.N), EPS);
		assertEquals(5, statistics.getCalculators().get(0).get(Analysis.MEAN), EPS);

		// Replacing the data with two series must make a second calculator without re-attaching.
		chart.setData(new double[][] { FIRST, SECOND });
		assertEquals(2, statistics.getCalculators().getCount());
		assertEquals(4, statistics.getCalculators().get(1).get(Analysis.MEAN), EPS);
	}

	// c
	@Test
	void settingsAreKeptAndChangeTheFigures() {
		Statistics statistics = attach(new Chart(), SERIES);
		assertTrue(statistics.isSampleData());
		statistics.setSampleData(false);
		assertFalse(statistics.isSampleData());
		// Switching to population data divides by n: 32/8 = 4.
		assertEquals(4.0, statistics.getCalculators().get(0).get(Analysis.VARIANCE), EPS);

		statistics.setConfidence(90);
		statistics.setSelectedSeries(0);
		statistics.setAutoSelectSeries(false);
		statistics.setFreeze(true);
		assertEquals(90, statistics.getConfidence());
		assertEquals(0, statistics.getSelectedSeries());
		assertFalse(statistics.isAutoSelectSeries());
		assertTrue(statistics.isFreeze());
	}

	@Test
	void ignoredSeriesHaveNoCalculator() {
		Statistics statistics = attach(new Chart(), FIRST, SECOND);
		// Ignoring series 0 removes its calculator, so index 0 now holds SECOND, whose mean is
		// 20/5 = 4.
		statistics.setIgnoredSeries(new int[] { 0 });
		assertArrayEquals(new int[] { 0 }, statistics.getIgnoredSeries());
		assertEquals(1, statistics.getCalculators().getCount());
		assertEquals(4, statistics.getCalculators().get(0).get(Analysis.MEAN), EPS);

		// set before the chart is there, applied when attached
		Statistics early = new Statistics();
		// Ignored series can be set before a chart is attached; they take effect at setChart.
		early.setIgnoredSeries(new int[] { 0 });
		Chart chart = new Chart();
		chart.setData(new double[][] { FIRST, SECOND });
		early.setChart(chart);
		assertEquals(4, early.getCalculators().get(0).get(Analysis.MEAN), EPS);
	}

	// d
	@Test
	void multiSeriesFiguresCompareTheSeries() {
		CalculatorMulti calculators = attach(new Chart(), FIRST, SECOND).getCalculators();
		// Pooled variance (4 × 2.5 + 4 × 4.5) / 8 = 28/8 = 3.5.
		assertEquals(3.5, calculators.get(AnalysisMulti.POOLED_ESTIMATOR), EPS);
		// t = (3 − 4) / sqrt(3.5 × (1/5 + 1/5)) = −1 / sqrt(1.4) = −0.8452, with 5 + 5 − 2 = 8
		// degrees of freedom.
		assertEquals(-0.8452, calculators.get(AnalysisMulti.SAME_VARIANCES_T), EPS);
		assertEquals(8, calculators.get(AnalysisMulti.SAME_VARIANCES_DF), EPS);
		// Welch degrees of freedom: (2.5/5 + 4.5/5)² / ((0.5² + 0.9²) / 4) = 1.96 / 0.265 =
		// 7.3962.
		assertEquals(7.3962, calculators.get(AnalysisMulti.DIFFERENT_VARIANCES_DF), EPS);
		// paired point by point: differences -1, -2, 1, -3, 0 (sorted pairs would give -3.1623)
		assertEquals(-Math.sqrt(2), calculators.get(AnalysisMulti.MATCHED_SAMPLES_T), EPS);
		// Ratio of the larger sample variance to the smaller: 4.5 / 2.5 = 1.8.
		assertEquals(1.8, calculators.get(AnalysisMulti.VARIACE_RATIO), EPS);
		// Between-groups mean square 5 × (0.5² + 0.5²) / 1 = 2.5 over the pooled 3.5 gives F =
		// 0.7143.
		assertEquals(0.7143, calculators.get(AnalysisMulti.ANOVA_F), EPS);
		assertEquals(3.5, calculators.get(AnalysisMulti.OVERALL_MEAN), EPS);
		assertEquals(1, calculators.get(AnalysisMulti.OVERALL_MIN), EPS);
		assertEquals(7, calculators.get(AnalysisMulti.OVERALL_MAX), EPS);
		// Student t with 4 df: F(t) = 1/2 + t(t^2 + 6) / (2 (t^2 + 4)^1.5), t^2 = 2
		assertEquals(0.5 - Math.sqrt(2) * 8 / (2 * Math.pow(6, 1.5)), calculators.performTest(TestMulti.TTEST_MATCHED), EPS);
		// variance ratio 1.8 passes: the t test pools the variances
		assertEquals(calculators.performTest(TestMulti.TTEST_EQUAL_VARIANCES), calculators.performTest(TestMulti.TTEST_MEANS), 0);

		// variances that differ (ratio 500): the t test is Welch's
		CalculatorMulti unequal = attach(new Chart(), new double[] { 1, 2, 3, 4, 5, 6 }, new double[] { -40, 50, -30, 60, 0, 10 }).getCalculators();
		// FTEST_EQUAL yields a value above 0.95 when the variances differ this much, and
		// TTEST_MEANS then picks the Welch test.
		assertTrue(unequal.performTest(TestMulti.FTEST_EQUAL) > 0.95);
		// Exact equality (delta 0) checks that TTEST_MEANS returns the chosen test's own result,
		// not a recomputation.
		assertEquals(unequal.performTest(TestMulti.TTEST_DIFFERENT_VARIANCES), unequal.performTest(TestMulti.TTEST_MEANS), 0);
		assertNotEquals(unequal.performTest(TestMulti.TTEST_EQUAL_VARIANCES), unequal.performTest(TestMulti.TTEST_MEANS));
	}

	// e
	@Test
	void dataChangedListenerHearsAttachAndEachDataChangeUntilRemoved() {
		Chart chart = new Chart();
		chart.setData(new double[][] { SERIES });
		Statistics statistics = new Statistics();
		List<EventObject> events = new ArrayList<>();
		Statistics.DataChangedListener listener = events::add;
		statistics.addDataChangedListener(listener);

		statistics.setChart(chart);
		// Attaching fires at least one event, with the Statistics object as its source.
		assertFalse(events.isEmpty());
		assertEquals(statistics, events.get(0).getSource());

		events.clear();
		chart.setData(new double[][] { FIRST });
		// Each setData on the attached chart fires exactly one event, and the calculators are
		// already rebuilt when it fires.
		assertEquals(1, events.size());
		assertEquals(3, statistics.getCalculators().get(0).get(Analysis.MEAN), EPS);

		statistics.removeDataChangedListener(listener);
		// After removal the count stays at 1, so the listener hears nothing more.
		chart.setData(new double[][] { SECOND });
		assertEquals(1, events.size());
	}

	// f
	@Test
	void textsComeFromTheStringTableWhateverTheCulture() {
		Chart chart = new Chart();
		Statistics statistics = attach(chart, SERIES);
		Study mean = statistics.getStudies().add(Analysis.MEAN);
		assertEquals("Mean", mean.getText());

		// Changing the culture leaves the command text and study texts in English; the table holds
		// no German strings for them.
		statistics.setCulture(Locale.GERMANY);
		assertEquals(Locale.GERMANY, statistics.getCulture());
		int id = statistics.getCommandID(StatisticsCommandId.LEGEND_BOX);
		assertEquals("Statistical Studies", chart.getInternalChart().getCommandCollection().getItemCommand(id).getText());
		// The X chart gallery's UCL study takes its text from the same string table.
		assertEquals("UCL", statistics.getGallery().getXChart().getUclStudy().getText());
	}
}
