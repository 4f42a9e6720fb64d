package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalItem;
import com.belnevo.sfxnet.System.Reflection.Assembly;

public class StudyTest extends Study implements StatisticalItem
{
	public StudyTest()
	{
		super();
		confidence = -1;
	}

	public StudyTest(int seriesID)
	{
		super(seriesID);
		confidence = -1;
	}

	public StudyTest(int seriesID, int groupID)
	{
		super(seriesID, groupID);
		confidence = -1;
	}

	private int confidence = 0;

	public int getConfidence()
	{
		if (getStatistics() != null)
		{
			return (confidence == -1
					? getStatistics().getConfidence()
					: confidence);
		}
		return confidence;
	}

	public void setConfidence(int value)
	{
		confidence = value;
		bindCalculator();
	}

	private boolean showConfidence = false;

	public boolean getShowConfidence()
	{
		return showConfidence;
	}

	public void setShowConfidence(boolean value)
	{
		showConfidence = value;
		bindCalculator();
	}

	@Override
	protected void serializeProperties(boolean save, StateStore store)
	{
		super.serializeProperties(save, store);

		StateStore.IntProperty confidence = new StateStore.IntProperty("Confidence", this.confidence, -1);
		store.serializeInt(confidence);
		this.confidence = confidence.value;

		StateStore.BoolProperty showConfidence = new StateStore.BoolProperty("ShowConfidence",
				this.showConfidence, false);
		store.serializeBool(showConfidence);
		this.showConfidence = showConfidence.value;
	}

	@Override
	protected double calculateValue(int index)
	{
		if (getStatistics() == null || getCalculator().getCount() == 0)
		{
			return Double.NaN;
		}
		// special handling when only one item
		if (index == -1 && getCalculator().getCount() == 1)
		{
			index = 0;
		}

		double confidence = getConfidence() / 100.0;
		int groupID = getID() / 100;
		int typeID = getID() % 100;

		switch (groupID)
		{
			case 1:
				// pass/fail test
			{
				if (showConfidence)
				{
					// return property value
					return index != -1 ? getCalculator().getItemCalculator(
							index).getCapability(typeID) : Double.NaN;
				}
				else
				{
					// return whether passed
					return index != -1
							? getCalculator().getItemCalculator(index)
									.meetsTarget(typeID, confidence) ? 1 : 0
							: Double.NaN;
				}
			}
			case 3:
				// pass/fail test
			{
				if (showConfidence)
				{
					// return property value
					return getCalculator().getProbability(typeID);
				}
				else
				{
					// return whether passed
					return getCalculator().meetsTarget(typeID, confidence)
							? 1
							: 0;
				}
			}
			default:
				return Double.NaN;
		}
	}

	private double[] values = null;

	@Override
	public void bindCalculator()
	{
		super.bindCalculator();

		values = new double[getSeriesCount() + 1];
		values[0] = calculateValue(-1);
		for (int i = 0; i < getSeriesCount(); i++)
		{
			values[i + 1] = calculateValue(i);
		}
	}

	// index -1 selects the combined result, otherwise a series index
	@Override
	public String getLabel(int index)
	{
		int groupID = getID() / 100;
		if (groupID == 3)
			index = -1;

		if (passedText == null)
		{
			passedText = getStatistics().getString("passed");
		}
		if (failedText == null)
		{
			failedText = getStatistics().getString("failed");
		}

		double value = values[index + 1];

		if (showConfidence)
		{
			return (com.belnevo.sfxnet.System.Double.isNaN(value))
					? com.belnevo.sfxnet.System.String.Empty
					: com.belnevo.sfxnet.System.String.concat(formatNumber(value
							* 100), "%");
		}
		else
		{
			return (com.belnevo.sfxnet.System.Double.isNaN(value))
					? com.belnevo.sfxnet.System.String.Empty
					: value == 0 ? failedText : passedText;
		}
	}

	private static String passedText = null;
	private static String failedText = null;

	public boolean hasConfidence()
	{
		return confidence != -1;
	}

	@Override
	public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object obj){
		 super.copyFrom((StudyTest)obj); 
		 StudyTest other=(StudyTest)obj;
		this.confidence=other.confidence;
		this.values=other.values;
		this.showConfidence=other.showConfidence;
		return this; }

	public static Assembly GetAssembly()
	{
		return new ChartFX_WinForms_Statistical();
	}

}
