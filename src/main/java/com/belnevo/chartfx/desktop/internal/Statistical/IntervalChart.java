/*
 * Turns the chart's raw values into a histogram: each series' values are counted into a fixed
 * number of equal-width intervals between a minimum and a maximum, and the counts are painted by
 * another gallery type. applyChart switches the mode on or off: it swaps the chart's X axis for
 * its own interval axis, saves the Y axis state and restores it later. fillIntervals rebuilds the
 * counts whenever the chart is active and the interval settings, the data or the refresh call
 * change. The chart view, the statistics object and the axes are shared state set by applyChart
 * and setStatistics.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Axis;
import com.belnevo.chartfx.desktop.internal.AxisX;
import com.belnevo.chartfx.desktop.internal.AxisY;
import com.belnevo.chartfx.desktop.internal.Chart;
import com.belnevo.chartfx.desktop.internal.ChartCommand;
import com.belnevo.chartfx.desktop.internal.ChartData;
import com.belnevo.chartfx.desktop.internal.ChartDataImpl;
import com.belnevo.chartfx.desktop.internal.ChartHost;
import com.belnevo.chartfx.desktop.internal.ChartOwner;
import com.belnevo.chartfx.desktop.internal.ChartOwnerImpl;
import com.belnevo.chartfx.desktop.internal.ChartView;
import com.belnevo.chartfx.desktop.internal.DataChangeEvent;
import com.belnevo.chartfx.desktop.internal.StatisticsGallery;
import com.belnevo.chartfx.desktop.internal.Internal.IGalleryType;
import com.belnevo.chartfx.desktop.internal.Internal.IGalleryTypeEx;
import com.belnevo.chartfx.desktop.internal.Internal.IMouseX;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.DrawingHelper;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.MathUtil;

public abstract class IntervalChart extends com.belnevo.sfxnet.System.Object implements IGalleryTypeEx, StatisticsGallery
{
	public Statistics statistics = null;
	public IGalleryType galleryType = null;
	
	private int intervals = 0;
	private AxisX axisX = null;
	private AxisX chartAxisX = null;
	private AxisY axisY = null;
	private boolean cumulative = false;
	private double intervalWidth = 0;
	private int chartIndex = 0;

	private ChartView chart = null;

	private double savedMin = 0;
	private double savedMax = 0;
	private double savedStep = 0;
	private double savedMinorStep = 0;
	private int savedDecimals = 0;
	
	/**
	 * NaN in either bound means the calculator's overall minimum or maximum is used instead; the
	 * resolved bounds land in minValue and maxValue.
	 */
	private double dataMin = 0;
	private double dataMax = 0;
	private double minValue = 0;
	private double maxValue = 0;
	/**
	 * Decimals of the interval axis labels, kept between activations and persisted by serialize.
	 */
	private int decimals = 0;
	
	public IntervalChart()
	{
		this.initialize();
	}
	
	protected ChartOwner getChartOwner()
	{
        if (this.statistics != null)
        {
            return this.statistics.getChart();
        }
        return null;
	}
	
	protected double getIntervalWidth()
	{
		return this.intervalWidth;
	}
	
	protected int getChartIndex()
	{
		return this.chartIndex;
	}
	
	protected void setChartIndex(int value)
	{
		this.chartIndex = value;
	}
	
	protected double getMinValue()
	{
		return this.minValue;
	}
	
	protected double getMaxValue()
	{
		return this.maxValue;
	}
	
	protected boolean isCumulative() {
		return this.cumulative;
	}
	
	protected void setCumulative(boolean value) {
		this.cumulative = value;
	}
	
	public AxisX getAxisX() {
		return this.axisX;
	}
	
	public int getIntervals() {
		return this.intervals;
	}
	
	/**
	 * Each of the three setters rebuilds the intervals at once only while the chart is active,
	 * that is, while applyChart has stored a chart view.
	 */
	public void setIntervals(int value) {
		this.intervals = value;
		
		if(this.chart != null)
		{
			this.fillIntervals(this.chart);
			this.notifyChanged();
		}
	}
	
	public double getDataMin() {
		return this.dataMin;
	}
	
	public void setDataMin(double value) {
		this.dataMin = value;
		
		if(this.chart != null)
		{
			this.fillIntervals(this.chart);
			this.notifyChanged();
		}
	}
	
	public double getDataMax() {
		return this.dataMax;
	}
	
	public void setDataMax(double value) {
		this.dataMax = value;
		
		if(this.chart != null)
		{
			this.fillIntervals(this.chart);
			this.notifyChanged();
		}
	}

	public void initialize()
	{
		this.intervals = 20;
		this.dataMin = Double.NaN;
		this.dataMax = Double.NaN;
		
		this.axisX = new AxisX();
		this.axisX.setForceZero(false);
	}

	public void setStatistics(Statistics statistics)
	{
		this.statistics = statistics;
	}

	/**
	 * The same code both loads and saves: each entry starts with the current field and a default,
	 * and the field is read back after the store has handled it.
	 */
	public void serialize(boolean isLoading, StateStore state)
	{
		StateStore.IntEntry intervalsEntry = new StateStore.IntEntry("Intervals", this.intervals, 20); 
		state.serialize(intervalsEntry);
		this.intervals = intervalsEntry.value;
		
		StateStore.DoubleEntry dataMinEntry = new StateStore.DoubleEntry("DataMin", this.dataMin, Double.NaN);
		state.serialize(dataMinEntry);
		this.dataMin = dataMinEntry.value;
		
		StateStore.DoubleEntry dataMaxEntry = new StateStore.DoubleEntry("DataMax", this.dataMax, Double.NaN);
		state.serialize(dataMaxEntry);
		this.dataMax = dataMaxEntry.value;
		
		StateStore.IntEntry decimalsEntry = new StateStore.IntEntry("Decimals", this.decimals, 0);
		state.serialize(decimalsEntry);
		this.decimals = decimalsEntry.value;
	}

	public void reset()
	{
	}
	
	public int getSeriesCount(int serieTypeIndex)
	{
		return 1;
	}
	
	public long getCapabilities(int serieTypeIndex)
	{
		return 67179596L;
	}
	
	public com.belnevo.sfxnet.System.Object handleCommand(int index, int command, com.belnevo.sfxnet.System.Object argument, ChartCommand chartCommand)
	{
		return null;
	}

	/**
	 * No extra margin is reserved on either side of the plot area.
	 */
	public void getMargins(IGalleryType.Margins info)
	{
		info.end = 0;
		info.start = info.end;
	}

	/**
	 * The Y axis step, minor step, label decimals and range are saved on activation and put back
	 * on deactivation, so the calls must alternate. The X axis decimals are saved back into
	 * decimals before the interval axis is removed.
	 */
	public void applyChart(int serieTypeIndex, boolean active, int galleryIndex, ChartHost chart)
	{
		Chart c = (Chart)chart;
		this.axisY = c.getAxisY();
		if (!active)
		{
			this.statistics.getGalleries().setCurrent(Galleries.Gallery.Underlying.None);
			this.chart = null;

			chart.setStatisticalMode(false);

			this.restoreAxisRange();
			this.axisY.setStep(this.savedStep);
			this.axisY.setMinorStep(this.savedMinorStep);
			this.axisY.getLabelFormat().setDecimals(this.savedDecimals);
			this.decimals = this.axisX.getLabelFormat().getDecimals();
			
			c.getAxesX().Remove(this.axisX);
			this.chartAxisX.setVisible(true);
			this.statistics.setMouseHandler((IMouseX)null);
            this.statistics.setAxis((Axis)null);
		}
		else
		{
			this.statistics.getGalleries().setCurrent(this.chartIndex);
			
			// Axes are updated before the chart's X axis is read and hidden.
			c.updateAxes();

			// the chart's own X axis is hidden and replaced by the interval axis
			this.chartAxisX = c.getAxisX();
			this.chartAxisX.setVisible(false);
			c.getAxesX().Add(this.axisX);
			this.axisX.getLabelFormat().setDecimals(this.decimals);
			this.axisX.setPosition(0);
			
			this.saveAxisRange();

			this.savedStep = this.axisY.getStep();
			this.savedMinorStep = this.axisY.getMinorStep();
			this.savedDecimals = this.axisY.getLabelFormat().getDecimals();
			// Counts are whole numbers, so Y labels show no decimals while active.
			this.axisY.getLabelFormat().setDecimals(0);

			this.statistics.setMouseHandler((this instanceof IMouseX) ? (IMouseX)this : null);
            this.statistics.setAxis(this.axisX);
            
            // The point labels are read before the rebuild and written back after it, so they
            // survive fillIntervals.
            String[] labels = DrawingHelper.readStrings(c.getPointLabels());

			// The view is stored only after statistical mode is on, and the setters test this
			// field to decide whether to rebuild.
			chart.setStatisticalMode(true);
			this.chart = chart;
			this.fillIntervals(chart);
			
			DrawingHelper.writeStrings(c.getPointLabels(), labels);
		}
	}

	private void saveAxisRange()
	{
		this.savedMin = this.axisY.getMin();
		this.savedMax = this.axisY.getMax();
	}

	private void restoreAxisRange()
	{
		// The saved range is applied only when the Y axis is autoscaling. Autoscale is then
		// switched back on.
		if (this.axisY.isAutoScaleActive())
		{
			this.axisY.setMin(this.savedMin);
			this.axisY.setMax(this.savedMax);
			this.axisY.setAutoScale(true);
		}
	}
	
	public boolean isUnassigned(int serieIndex, int valueIndex)
	{
		return valueIndex == -1;
	}
	
	/**
	 * The Y range is saved again before each rebuild, so deactivation restores the latest range
	 * rather than the one from activation.
	 */
	public boolean refresh(int serieTypeIndex)
	{
        if (this.chart == null)
        {
            return false;
        }
        
		this.saveAxisRange();
        
		this.fillIntervals(this.chart);
		return true;	
	}
	
	public boolean normalizeStep(IGalleryTypeEx.StepInfo info)
	{
		// A negative step keeps its sign but snaps to whole interval widths: with step -4.6 and
		// width 2 it becomes -round(2.3)*2 = -4.
		double step = this.axisX.getStep();
		// a negative step is turned into a multiple of the interval width
		if (step < 0)
		{
			this.axisX.setStep(-MathUtil.round(MathUtil.abs(step) / this.intervalWidth) * this.intervalWidth);
		}
		return false;
	}

	// The counts are painted by the chart's gallery type this chart hands on to (line or bar)
	public void paint(IGalleryType.PaintArgs args)
	{
		this.galleryType.paint(args);
	}
	
	public void onDataChanged(DataChangeEvent e)
	{
	}
		
	private void fillIntervals(ChartView chart)
	{
		// Nothing is rebuilt while the chart holds no values. In that case the previous counts and
		// bounds stay in place.
		ChartDataImpl chartData = (ChartDataImpl)chart.getChartData();
        if (!chartData.getValues().isAvailable())
        {
            return;
        }
        chart.prepareData();
		ChartData data = chart.getData();

        Axis y = ((Chart)chart).getAxisY();

		this.minValue = com.belnevo.sfxnet.System.Double.IsNaN(this.dataMin) ? this.statistics.getActiveCalculator().getStatistic(AnalysisMulti.Underlying.OverallMin) : this.dataMin;
		this.maxValue = com.belnevo.sfxnet.System.Double.IsNaN(this.dataMax) ? this.statistics.getActiveCalculator().getStatistic(AnalysisMulti.Underlying.OverallMax) : this.dataMax;

		// With min 0, max 10 and 5 intervals the width is 2.
		this.intervalWidth = (this.maxValue - this.minValue) / this.intervals;
		
		int serieCount = this.statistics.getActiveCalculator().getCount();
		
		// The data is resized to one series per item calculator and one point per interval.
		data.Clear();
		((ChartDataImpl)data).setSeries(serieCount);
		((ChartDataImpl)data).setPoints(this.intervals);

		if (y.isAutoScaleActive())
		{
			y.resetScale();
		}

		this.axisX.setMin(this.minValue);
		this.axisX.setMax(this.maxValue);

		this.axisX.setVisible(true);
		this.axisX.setAutoScale(true);

        int AutoScaleEnabled = 0x20000000;
        this.axisX.setStyleFlags(this.axisX.getStyle() | AutoScaleEnabled);
        
		this.onCalculated();
		
		// The scan walks each series once and moves forward through the intervals, so it expects
		// the calculator's values in ascending order. Trace with min 0, max 10, 5 intervals and
		// values 1, 2, 3, 9, 10: 1 and 2 fall in [0, 2] (both ends inclusive, so 2 stays in the
		// first interval). 3 closes it with count 2. 3 counts in [2, 4]. 9 closes that one with 1
		// and then two empty intervals with 0. In the last interval, [8, 10], 9 and 10 are
		// counted. The tail loop stores that 2.
		for (int i = 0; i < serieCount; i++)
		{
			Calculator calculator = this.statistics.getActiveCalculator().getItemCalculator(i);
			int count = calculator.getCount();
			double[] values = calculator.getData();

			double accumulation;
			double value;
			double start;
			double end;
			int index;
			int resultIndex;

			// skip the values below the first interval
			for (index = 0; index < count; index++)
			{
				if (values[index] >= this.minValue)
				{
					break;
				}
			}

			resultIndex = 0;
			start = this.minValue;
			end = this.minValue + this.intervalWidth;
			accumulation = 0;

			// count the values falling into each interval; the last one ends at the maximum
			while (index < count)
			{
				value = values[index];

				if (value < start)
				{
					continue;
				}
				if (value > this.maxValue)
				{
					break;
				}
				// On a hit the index advances. Otherwise the current count is stored and the
				// interval moves on, and the same value is tested again against the next interval.
				if ((value >= start)	&& (value	<=	end))
				{
					++accumulation;
					++index;
				}
				else
				{
					((ChartDataImpl)data).getValues().setValue(i, resultIndex, accumulation);

					++resultIndex;
					// In cumulative mode the count is not reset, so each point holds the running
					// total up to its interval.
					if (!this.cumulative)
					{
						accumulation = 0;
					}

					start = end;
					// The last interval ends exactly at maxValue, so rounding in minValue + n *
					// width cannot leave the maximum value uncounted.
					if (resultIndex == (this.intervals - 1))
					{
						end = this.maxValue;
					}
					else
					{
						end = this.minValue + (resultIndex + 1) * this.intervalWidth;
					}
				}
			}
			// Stores the count of the interval open when the scan ended. The rest are filled with
			// zero, or with the running total in cumulative mode.
			for (; resultIndex < this.intervals; resultIndex++)
			{
				((ChartDataImpl)data).getValues().setValue(i, resultIndex, accumulation);
				if (!this.cumulative)
				{
					accumulation = 0;
				}
			}
		}
		data.commitChanges();
		if (y.isAutoScaleActive())
		{
			// Adds one count of headroom above the tallest bar, then turns autoscale back on.
			y.setMax(y.getMax() + 1.0);
			y.setAutoScale(true);
		}
	}
	
	protected void notifyChanged()
	{
		if (this.getChartOwner() != null)
		{
			((ChartOwnerImpl)this.getChartOwner()).refresh();
		}
	}
	
	/**
	 * Hook called after the bounds and the interval axis are set but before counting. It does
	 * nothing by default.
	 */
	protected void onCalculated()
	{
	}

	@Override
	public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object source)
	{
		super.copyFrom((IntervalChart)source);
		
		this.statistics = ((IntervalChart)source).statistics;
		this.galleryType = ((IntervalChart)source).galleryType;
		
		this.intervals = ((IntervalChart)source).intervals;
		this.axisX = ((IntervalChart)source).axisX;
		this.chartAxisX = ((IntervalChart)source).chartAxisX;
		this.axisY = ((IntervalChart)source).axisY;
		this.cumulative = ((IntervalChart)source).cumulative;
		this.intervalWidth = ((IntervalChart)source).intervalWidth;
		this.chartIndex = ((IntervalChart)source).chartIndex;

		this.chart = ((IntervalChart)source).chart;

		this.savedMin = ((IntervalChart)source).savedMin;
		this.savedMax = ((IntervalChart)source).savedMax;
		this.savedStep = ((IntervalChart)source).savedStep;
		this.savedMinorStep = ((IntervalChart)source).savedMinorStep;
		this.savedDecimals = ((IntervalChart)source).savedDecimals;

		this.dataMin = ((IntervalChart)source).dataMin;
		this.dataMax = ((IntervalChart)source).dataMax;
		this.minValue = ((IntervalChart)source).minValue;
		this.maxValue = ((IntervalChart)source).maxValue;
		
		this.decimals = ((IntervalChart)source).decimals;
		
		return this;
	}
	
	public static Assembly GetAssembly() {
		return new ChartFX_WinForms_Statistical();
	}
}
