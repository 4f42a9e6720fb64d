// Stand-in for the charting core's collection of a chart's X or Y axes (the chart's main axis first); an axis added
// here is scaled and laid out by the chart. Only what this extension calls is here, plus getCount/getItem for the chart.
package com.belnevo.chartfx.desktop.internal;

import java.util.ArrayList;
import java.util.List;

public class AxisCollection {
	private final Chart chart;
	private final List<Axis> axes = new ArrayList<>();

	AxisCollection(Chart chart) {
		this.chart = chart;
	}

	public int getCount() {
		return this.axes.size();
	}

	public Axis getItem(int index) {
		return this.axes.get(index);
	}

	public void Add(Axis axis) {
		this.axes.add(axis);
		axis.setChart(this.chart);
	}

	public void Remove(Axis axis) {
		if (this.axes.remove(axis)) {
			axis.setChart(null);
		}
	}

	public void remove(Axis axis) { this.Remove(axis); }
}
