/*
 * Computes a statistical test result, per series or across all series, and turns it into label
 * text. The quotient of the id by groupStride selects a per-item or multi-series test, and the
 * remainder selects which test is passed to the calculator. bindCalculator caches one combined
 * value plus one value per series, and getLabel reads only that cache, so bindCalculator must run
 * before labels are requested. The confidence level is a whole percentage, with -1 meaning the
 * statistics object's own level applies.
 */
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
		// -1 marks that this study has no confidence level of its own; each constructor overwrites
		// the field's initial 0 with it.
		confidence = -1;
	}

	public StudyTest(int id)
	{
		super(id);
		confidence = -1;
	}

	public StudyTest(int groupIndex, int studyIndex)
	{
		super(groupIndex, studyIndex);
		confidence = -1;
	}

	private int confidence = 0;

	public int getConfidence()
	{
		// Without statistics there is no level to fall back on, so the raw field is returned even
		// when it is -1.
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
		// Rebinding refreshes the cached values, since pass or fail depends on the confidence
		// level.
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
		// Rebinding switches the cached values between probabilities and 1/0 pass flags.
		bindCalculator();
	}

	@Override
	protected void serializeProperties(boolean isLoading, StateStore store)
	{
		super.serializeProperties(isLoading, store);

		// Each entry goes through the store and its value is copied back, which serves both saving
		// and loading.
		StateStore.IntProperty confidenceEntry = new StateStore.IntProperty("Confidence", this.confidence, -1);
		store.serializeInt(confidenceEntry);
		this.confidence = confidenceEntry.value;

		StateStore.BoolProperty showConfidenceEntry = new StateStore.BoolProperty("ShowConfidence",
				this.showConfidence, false);
		store.serializeBool(showConfidenceEntry);
		this.showConfidence = showConfidenceEntry.value;
	}

	@Override
	protected double calculateValue(int index)
	{
		// NaN is the no-result value, and getLabel turns it into an empty string.
		if (getStatistics() == null || getCalculator().getCount() == 0)
		{
			return Double.NaN;
		}
		// special handling when only one item
		if (index == -1 && getCalculator().getCount() == 1)
		{
			// With a single item, the combined result is that item's result.
			index = 0;
		}

		// A confidence of 95 becomes 0.95 for the calculator.
		double confidence = getConfidence() / 100.0;
		int groupID = getID() / groupStride;
		int typeID = getID() % groupStride;

		switch (groupID)
		{
			// A per-item test has no combined result, so index -1 gives NaN unless the single-item
			// case above changed it to 0.
			case StudyType.Underlying.Test:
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
			// A multi-series test gives one result for all series, so index is not used.
			case StudyType.Underlying.TestMulti:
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

		// Slot 0 holds the combined result (index -1) and slot i+1 the result for series i; with
		// two series the array is [combined, series 0, series 1].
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
		int groupID = getID() / groupStride;
		// Multi-series tests only have the combined result, so every index reads slot 0.
		if (groupID == StudyType.Underlying.TestMulti)
			index = -1;

		// The pass and fail words are kept in static fields, so the first lookup is shared by
		// every instance.
		if (passedText == null)
		{
			passedText = getStatistics().getString("passed");
		}
		if (failedText == null)
		{
			failedText = getStatistics().getString("failed");
		}

		double value = values[index + 1];

		// The value is a probability shown as a percentage: 0.95 is formatted as 95, followed by
		// %.
		if (showConfidence)
		{
			return (com.belnevo.sfxnet.System.Double.isNaN(value))
					? com.belnevo.sfxnet.System.String.Empty
					: com.belnevo.sfxnet.System.String.concat(formatNumber(value
							* 100), "%");
		}
		else
		{
			// A value of 0 reads as failed and any other number as passed.
			return (com.belnevo.sfxnet.System.Double.isNaN(value))
					? com.belnevo.sfxnet.System.String.Empty
					: value == 0 ? failedText : passedText;
		}
	}

	private static String passedText = null;
	private static String failedText = null;

	public boolean hasConfidence()
	{
		// True when this study has its own confidence level instead of using the statistics
		// object's level.
		return confidence != -1;
	}

	@Override
	public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object obj){
		 super.copyFrom((StudyTest)obj); 
		 StudyTest other=(StudyTest)obj;
		this.confidence=other.confidence;
		// The cached values array is shared with the source, not rebuilt.
		this.values=other.values;
		this.showConfidence=other.showConfidence;
		return this; }

	public static Assembly GetAssembly()
	{
		return new ChartFX_WinForms_Statistical();
	}

}
