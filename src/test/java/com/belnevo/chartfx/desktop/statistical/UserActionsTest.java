package com.belnevo.chartfx.desktop.statistical;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.belnevo.chartfx.desktop.Chart;
import com.belnevo.chartfx.desktop.internal.Axis;
import com.belnevo.sfxnet.internal.CorePoint;
import com.belnevo.sfxnet.internal.FontPicker;
import com.belnevo.sfxnet.internal.Rect;

// What a person does with the mouse and the legend box's menu: hovering a series (auto-select), dragging a histogram's
// limit line, the legend box's Dock and Font commands.
class UserActionsTest {
	// The chart's commands the legend box takes: Font... and Dock (its data the side, 0 left).
	private static final int COMMAND_FONT = 29465;
	private static final int COMMAND_DOCK = 29540;
	private static final Color INK = new Color(0x12, 0x34, 0x56);

	private Chart chart;

	private Statistics attach(double[]... series) {
		this.chart = new Chart();
		this.chart.setData(series);
		Statistics statistics = new Statistics();
		statistics.setChart(this.chart);
		// The culture is fixed so that the mean reads "20.0000" with a decimal point.
		statistics.setCulture(Locale.US);
		return statistics;
	}

	// The legend box's part of the painted chart: the columns right of the plot area.
	private int[] legendPixels() {
		BufferedImage image = this.chart.paint();
		Rect plot = this.chart.getInternalChart().getPlotBounds();
		int x = plot.getRight() + 1;
		// The scan size equals the region's width, so rows pack end to end and two paints compare
		// array to array.
		return image.getRGB(x, 0, image.getWidth() - x, image.getHeight(), null, 0, image.getWidth() - x);
	}

	// The left-most column of the legend's ink.
	private int inkLeft() {
		BufferedImage image = this.chart.paint();
		// Scans column by column, so the first match is the left-most ink; -1 means no legend text
		// was painted.
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				if (image.getRGB(x, y) == INK.getRGB()) {
					return x;
				}
			}
		}
		return -1;
	}

	@Test
	void hoveringASeriesSelectsItAndTheLegendShowsItsValues() {
		Statistics statistics = attach(new double[] { 2, 4, 6 }, new double[] { 10, 20, 30 });
		Study mean = statistics.getStudies().add(Analysis.MEAN);
		this.chart.paint();
		// Five pixels down into the top of the second series' last bar
		CorePoint bar = this.chart.getInternalChart().getPointInfo(1, 2).getLocation();

		// Five pixels below the top of the bar is inside the bar, so the hover hits series 1.
		this.chart.hover(bar.getX(), bar.getY() + 5);
		assertEquals(1, statistics.getSelectedSeries());
		assertEquals("20.0000", mean.getValue(1));
		int[] hovered = legendPixels();
		statistics.setSelectedSeries(0);
		// The legend paints only the selected series' values, so choosing another series changes
		// its pixels and choosing series 1 again restores them.
		assertFalse(java.util.Arrays.equals(hovered, legendPixels()));
		statistics.setSelectedSeries(1);
		assertArrayEquals(hovered, legendPixels());

		// Above the bars, off every series
		this.chart.hover(bar.getX(), bar.getY() - 5);
		assertEquals(-1, statistics.getSelectedSeries());

		statistics.setAutoSelectSeries(false);
		statistics.setSelectedSeries(0);
		// With auto-select off, hovering a bar leaves the selection set by hand.
		this.chart.hover(bar.getX(), bar.getY() + 5);
		assertEquals(0, statistics.getSelectedSeries());
	}

	@Test
	void draggingTheRightLimitLineOneIntervalLeftTakesTheNormalsShareAboveThatBoundary() {
		Galleries galleries = attach(new double[] { 1, 2, 2, 3, 3, 3 }).getGallery();
		Histogram histogram = galleries.getHistogram();
		histogram.setIntervals(3);
		galleries.setCurrent(Galleries.Gallery.HISTOGRAM);
		histogram.setLimitRight(3);
		// Mean 2.3333, sample SD 0.8165: above 3, z = 0.8165
		assertEquals(0.2071, histogram.getPercentageRight(), 1e-4);
		this.chart.paint();

		// Intervals of 2/3 from 1: the line at 3 is dragged to the middle of the last interval, the boundary 2.3333 the mean
		Axis intervalAxis = this.chart.getInternalChart().getAxesX().getItem(1);
		Rect plot = this.chart.getInternalChart().getPlotBounds();
		// The start and end rows match, so the drag moves only along the interval axis.
		int y = plot.getY() + plot.getHeight() / 2;
		this.chart.drag(intervalAxis.valueToPixel(3), y, intervalAxis.valueToPixel(1 + 2.5 * 2 / 3), y);
		// Limits are boundary indexes: 3 was the value 3, and 2 is 2.3333.
		assertEquals(2, histogram.getLimitRight());
		assertEquals(0.5, histogram.getPercentageRight(), 1e-4);
	}

	@Test
	void legendBoxCommandsDockItAtAnotherSideAndTakeTheFontChosen() {
		Statistics statistics = attach(new double[] { 2, 4, 6 });
		statistics.getStudies().add(Analysis.MEAN);
		LegendBox legend = statistics.getLegendBox();
		legend.setTextColor(INK);
		int width = this.chart.paint().getWidth();

		// The legend box docks on the right by default, so its ink starts in the right half.
		assertTrue(inkLeft() > width / 2);
		this.chart.fireCommand(COMMAND_DOCK, 0);
		assertTrue(inkLeft() < width / 4);

		Font chosen = new Font(Font.SERIF, Font.BOLD, 17);
		// This sets the font that the Font command's dialog returns.
		FontPicker.choose(com.belnevo.sfxnet.System.Drawing.Font.fromAwtFont(chosen));
		this.chart.fireCommand(COMMAND_FONT);
		assertEquals(chosen, legend.getFont());

		// No font chosen: the dialog is cancelled and the font stays
		legend.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 11));
		this.chart.fireCommand(COMMAND_FONT);
		assertEquals(new Font(Font.SANS_SERIF, Font.PLAIN, 11), legend.getFont());
	}
}
