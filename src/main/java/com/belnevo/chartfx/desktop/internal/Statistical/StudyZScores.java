/*
 * Adds a secondary Y axis that labels the chart's value axis in z-scores of one series, that is,
 * in standard deviations from that series' mean. onShow creates the axis on first use, adds it to
 * the chart, and maps the value axis range through (value - mean) / standard deviation. onHide
 * removes the axis and drops the reference, so the next show builds a new one. bindCalculator
 * reapplies the mapping after rebinding while the study is visible, and the series index chooses
 * which item calculator supplies the mean and deviation.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Axis;
import com.belnevo.chartfx.desktop.internal.AxisY;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalItem;
import com.belnevo.sfxnet.System.Drawing.Color;
import com.belnevo.sfxnet.System.Reflection.Assembly;

public final class StudyZScores extends StudyInteractive implements StatisticalItem
{
	public StudyZScores()
	{
		super(StudyType.Underlying.Analysis, Analysis.Underlying.ZScores);
	}

	public StudyZScores(int id)
	{
		super(id);
	}

	/**
	 * Created by the first onShow that has data, and set back to null when onHide removes it from
	 * the chart.
	 */
	private AxisY yAxis = null;

	private Color color = new Color();

	@Override
	public Color getColor()
	{
		if (color.isEmpty())
		{
			return getSeriesColor();
		}
		return color;
	}

	public void setColor(Color value)
	{
		// Nothing is updated here; the axis line picks up the new color on the next onShow.
		color.setFrom(value);
	}

	private int series = 0;

	public int getSeries()
	{
		return series;
	}

	public void setSeries(int value)
	{
		series = value;
		// Rebinding redraws the axis for the newly chosen series when the study is visible.
		bindCalculator();
	}

	@Override
	protected void serializeProperties(boolean isLoading, StateStore store)
	{
		super.serializeProperties(isLoading, store);
	}

	@Override
	protected void onShow()
	{
		// Nothing is shown without statistics or with an empty calculator.
		if (getStatistics() != null && getCalculator().getCount() > 0)
		{
			if (yAxis == null)
			{
				yAxis = new AxisY();
				getStatistics().getChart().getAxesY().Add(yAxis);
			}
			// The z-scale follows the statistics object's own axis when it has one, and otherwise
			// the chart's main Y axis.
			Axis axis = getStatistics().getAxis() != null
					? getStatistics().getAxis()
					: getStatistics().getChart().getAxisY();

			yAxis.getLine().setVisible(true);
			yAxis.getLine().setColor(getColor());

			Calculator calculator = getCalculator().getItemCalculator(series);

			double stdDev = calculator
					.getStatistic(Analysis.Underlying.StandardDeviation);
			yAxis.getLabelFormat().setDecimals(0);

			// Each bound is the z-score of the matching value axis bound: a value axis of 0..100
			// with mean 50 and deviation 10 gives -5..5, ticked every 1 and labelled with 0
			// decimals.
			yAxis
					.setMin((axis.getMin() - calculator
							.getStatistic(Analysis.Underlying.Mean))
							/ stdDev);

			yAxis
					.setMax((axis.getMax() - calculator
							.getStatistic(Analysis.Underlying.Mean))
							/ stdDev);

			yAxis.setStep(1);
			yAxis.setVisible(true);
			yAxis.getTitle().setText(getText());
		}
	}

	@Override
	protected void onHide()
	{
		if (getStatistics() != null && yAxis != null)
		{
			// Dropping the reference makes the next onShow build and add a new axis.
			getStatistics().getChart().getAxesY().remove(yAxis);
			yAxis = null;
		}
	}

	@Override
	public void bindCalculator()
	{
		// There is no onHide first, because onShow reuses the existing axis and only resets its
		// range, color and title.
		super.bindCalculator();
		if (isVisible())
		{
			onShow();
		}
	}

	@Override
	public String getLabel(int index)
	{
		// This study contributes no label text.
		return null;
	}

	public boolean hasCustomColor()
	{
		return !color.isEmpty();
	}

	@Override
	public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object obj){
		 super.copyFrom((StudyZScores)obj); 
		 StudyZScores other=(StudyZScores)obj;
		// The axis reference is shared with the source, so both studies point at the same chart
		// axis.
		this.yAxis=other.yAxis;
		this.color.setFrom(other.color);
		this.series=other.series;
		return this; }

	public void resetDefaults()
	{
		resetColor();
	}

	public void resetColor()
	{
		// A fresh empty color makes getColor fall back to the series color, and the axis line
		// keeps its old color until the next onShow.
		this.color = new Color();
	}

	public static Assembly GetAssembly()
	{
		return new ChartFX_WinForms_Statistical();
	}

}
