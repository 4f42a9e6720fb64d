/*
 * Checks that a Statistics extension's settings and results survive each way they can be kept: its
 * own StateBag, the state saved with a chart, and Java serialization. DATA and OTHER are built so
 * that the overall mean differs (4.5 against 15) when the third series is ignored. That shows
 * whether loaded multi-series results are frozen or recomputed from the new chart. The last test
 * compares each public class's BeanInfo against plain JDK introspection.
 */
package com.belnevo.chartfx.desktop.statistical;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import com.belnevo.chartfx.desktop.Chart;
import com.belnevo.sfxnet.internal.StateBag;

// Saving and loading state: the extension's own state bag, the chart's state, Java serialization, and the BeanInfo.
class StateTest {
	// Series means 3, 6 and 100: overall mean 4.5 with the third series ignored.
	private static final double[][] DATA = { { 1, 2, 3, 4, 5 }, { 2, 4, 6, 8, 10 }, { 100, 100, 100, 100, 100 } };
	// Means 10, 20 and 0: overall mean 15 with the third series ignored.
	private static final double[][] OTHER = { { 10, 10, 10, 10, 10 }, { 20, 20, 20, 20, 20 }, { 0, 0, 0, 0, 0 } };

	/**
	 * A fresh chart with its own data and no extension attached.
	 */
	private static Chart chart(double[][] data) {
		Chart chart = new Chart();
		chart.setData(data);
		return chart;
	}

	private static Statistics attach(Chart chart) {
		Statistics statistics = new Statistics();
		statistics.setChart(chart);
		return statistics;
	}

	/**
	 * get() throws NoSuchElementException if loading a chart's state did not recreate a Statistics
	 * extension on it.
	 */
	private static Statistics statisticsOf(Chart chart) {
		return (Statistics)chart.getExtensions().stream().filter(Statistics.class::isInstance).findFirst().get();
	}

	/**
	 * Round-trips an object through Java serialization in memory, so any class reached that is not
	 * Serializable fails the test with an exception.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T copy(T object) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			return (T)in.readObject();
		}
	}

	@Test
	void saveStateLeavesTheDataLiveAndLoadStateGivesBackLimitsIgnoredSeriesAndFrozenResults() {
		Chart chart = chart(DATA);
		Statistics statistics = attach(chart);
		statistics.setIgnoredSeries(new int[] { 2 });
		Calculator first = statistics.getCalculators().get(0);
		first.setUsl(6);
		first.setLsl(1);
		// The calculator limits and the ignored series are the settings the bag must carry.
		first.setSigma(3);
		StateBag bag = new StateBag();
		statistics.saveState(bag);

		// not frozen by saving: new data reaches the series and the multi-series results
		assertFalse(statistics.isFreeze());
		chart.setData(OTHER);
		// After saving, calculator 0 follows the new data (mean of five 10s), and the overall mean
		// is (10 + 20) / 2 with the third series still ignored.
		assertEquals(10, statistics.getCalculators().get(0).get(Analysis.MEAN), 1e-9);
		assertEquals(15, statistics.getCalculators().get(AnalysisMulti.OVERALL_MEAN), 1e-9);

		Chart other = chart(OTHER);
		Statistics loaded = attach(other);
		// A different Statistics on a chart that already holds OTHER, so any 4.5 it reports must
		// come from the bag.
		loaded.loadState(bag);
		Calculator limits = loaded.getCalculators().get(0);
		assertEquals(6, limits.getUsl());
		assertEquals(1, limits.getLsl());
		assertEquals(3, limits.getSigma());
		assertArrayEquals(new int[] { 2 }, loaded.getIgnoredSeries());
		// 4.5 is DATA's (3 + 6) / 2, not OTHER's 15.
		assertEquals(4.5, loaded.getCalculators().get(AnalysisMulti.OVERALL_MEAN), 1e-9);
		// frozen by loading: the loaded multi-series results stay over a data change
		assertTrue(loaded.isFreeze());
		other.setData(OTHER);
		// Setting the data again would recompute an unfrozen extension to 15.
		assertEquals(4.5, loaded.getCalculators().get(AnalysisMulti.OVERALL_MEAN), 1e-9);

		// into the same Statistics: what changed after saving goes back
		first.setUsl(9);
		// Loading back into the saving instance must overwrite the later USL of 9 with the saved
		// 6.
		statistics.loadState(bag);
		assertEquals(6, statistics.getCalculators().get(0).getUsl());
	}

	@Test
	void chartStateRestoresStudiesGalleriesLegendAndCalculationOptions() {
		Chart chart = chart(DATA);
		Statistics statistics = attach(chart);
		statistics.setConfidence(90);
		statistics.setSampleData(false);
		statistics.setSelectedSeries(1);
		statistics.setIgnoredSeries(new int[] { 2 });
		// add returns the new study, so its decimals can be set in the same statement.
		statistics.getStudies().add(Analysis.MEAN).setDecimals(2);
		statistics.getGallery().setCurrent(Galleries.Gallery.HISTOGRAM);
		statistics.getGallery().getHistogram().setIntervals(7);
		statistics.getLegendBox().setShowValues(false);
		statistics.getLegendBox().setTextColor(Color.RED);

		Chart restored = chart(OTHER);
		// The Statistics travels inside the chart's own saved state, and statisticsOf finds its
		// recreated copy.
		restored.loadState(chart.saveState());
		Statistics loaded = statisticsOf(restored);
		assertEquals(90, loaded.getConfidence());
		assertFalse(loaded.isSampleData());
		assertEquals(1, loaded.getSelectedSeries());
		assertArrayEquals(new int[] { 2 }, loaded.getIgnoredSeries());
		assertEquals(1, loaded.getStudies().size());
		assertEquals(2, loaded.getStudies().get(0).getDecimals());
		assertEquals(Galleries.Gallery.HISTOGRAM, loaded.getGallery().getCurrent());
		assertEquals(7, loaded.getGallery().getHistogram().getIntervals());
		assertFalse(loaded.getLegendBox().isShowValues());
		assertEquals(Color.RED, loaded.getLegendBox().getTextColor());
		// not frozen: the loaded statistics compute from the new chart's data, the third series still ignored
		assertFalse(loaded.isFreeze());
		// The result is recomputed from OTHER: (10 + 20) / 2 = 15 with the restored ignored
		// series.
		assertEquals(15, loaded.getCalculators().get(AnalysisMulti.OVERALL_MEAN), 1e-9);
	}

	@Test
	void chartStateOfFrozenStatisticsKeepsTheirResultsOverOtherData() {
		Chart chart = chart(DATA);
		Statistics statistics = attach(chart);
		statistics.setIgnoredSeries(new int[] { 2 });
		statistics.getCalculators().get(1).setUsl(12);
		// Freezing before saving is what makes the restored extension keep DATA's results.
		statistics.setFreeze(true);

		Chart restored = chart(OTHER);
		restored.loadState(chart.saveState());
		Statistics loaded = statisticsOf(restored);
		assertTrue(loaded.isFreeze());
		// This is DATA's overall mean of 4.5, kept although the restored chart holds OTHER.
		assertEquals(4.5, loaded.getCalculators().get(AnalysisMulti.OVERALL_MEAN), 1e-9);
		assertEquals(12, loaded.getCalculators().get(1).getUsl());
		// The per-series mean is expected to be 20, OTHER's series 1, while the multi-series
		// result above stays at DATA's value.
		assertEquals(20, loaded.getCalculators().get(1).get(Analysis.MEAN), 1e-9);
	}

	@Test
	void javaSerializationKeepsTheSettingsOfEachPublicObject() throws Exception {
		Statistics statistics = attach(chart(DATA));
		statistics.setConfidence(80);
		Study mean = statistics.getStudies().add(Analysis.MEAN);
		mean.setDecimals(3);
		statistics.getCalculators().get(0).setUsl(6);
		Galleries galleries = statistics.getGallery();
		galleries.getHistogram().setIntervals(9);
		galleries.getBoxPlot().setNotched(false);
		galleries.getXChart().setShowLimits(false);
		statistics.getLegendBox().setShowValues(false);

		// The whole extension is copied first; each nested public object is then copied on its
		// own, checking that each serializes without its owner.
		Statistics statisticsCopy = copy(statistics);
		assertEquals(80, statisticsCopy.getConfidence());
		assertEquals(3, statisticsCopy.getStudies().get(0).getDecimals());
		assertEquals(9, statisticsCopy.getGallery().getHistogram().getIntervals());
		assertEquals(3, copy(statistics.getStudies()).get(0).getDecimals());
		assertEquals(3, copy(mean).getDecimals());
		assertEquals(6, copy(statistics.getCalculators()).get(0).getUsl());
		assertEquals(6, copy(statistics.getCalculators().get(0)).getUsl());
		assertEquals(9, copy(galleries).getHistogram().getIntervals());
		assertEquals(9, copy(galleries.getHistogram()).getIntervals());
		assertFalse(copy(galleries.getBoxPlot()).isNotched());
		assertFalse(copy(galleries.getXChart()).isShowLimits());
		assertFalse(copy(statistics.getLegendBox()).isShowValues());
		// Distributions has no setting checked here, so only deserialization without an exception
		// is required.
		assertNotNull(copy(new Distributions()));
	}

	/**
	 * The simple names of the public classes whose BeanInfo is checked, resolved in Statistics'
	 * package.
	 */
	private static final String[] BEANS = ("BoxPlot Calculator CalculatorMulti Distributions FrequencyPolygon Galleries Histogram "
		+ "IntervalChart IntervalChartWithNormal LegendBox NPChart Ogive PChart ProportionChart RChart Regression SpcChart Statistics "
		+ "StudiesCollection Study StudyConstant StudyCustom StudyDistribution StudyErrorBars StudyFormula StudyInteractive StudyLine "
		+ "StudyLinearRegression StudyLowess StudyPolynomialRegression StudyStripe StudyTest StudyZScores XChart").split(" ");

	private static Set<String> names(BeanInfo info) {
		Set<String> names = new TreeSet<>();
		for (PropertyDescriptor descriptor : info.getPropertyDescriptors()) {
			names.add(descriptor.getName());
		}
		return names;
	}

	@Test
	void beanInfoGivesThePropertiesOfEachPublicClass() throws Exception {
		assertTrue(names(Introspector.getBeanInfo(Statistics.class)).containsAll(Set.of("confidence", "sampleData", "freeze")));
		// Guards the list itself, so that a name dropped from the string is noticed.
		assertEquals(34, BEANS.length);
		for (String name : BEANS) {
			// ClassNotFoundException here means a name in BEANS has no class in the package.
			Class<?> bean = Class.forName(Statistics.class.getPackageName() + "." + name);
			// control: the JDK's own reading of the getters and setters, less getClass()
			Set<String> expected = names(Introspector.getBeanInfo(bean, Introspector.IGNORE_ALL_BEANINFO));
			// Plain reflection reports getClass() as a property named "class", which the classes'
			// own BeanInfo is expected to leave out.
			expected.remove("class");
			// The class name is the failure message, so a mismatch points at the class.
			assertEquals(expected, names(Introspector.getBeanInfo(bean)), name);
		}
	}
}
