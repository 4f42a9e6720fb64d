/*
 * Draws a shaded band per series from a statistic: one AxisSection per series holds the band's
 * from and to bounds, and each section is attached to the axis of its series while the study is
 * visible. onValueChanged recomputes the bounds from calculateValue and the item calculators. The
 * stripe type picks one of three bands: centered on the mean, from the series minimum up to the
 * value, or from the value up to the series maximum. onShow and onHide add and remove the
 * sections, and bindCalculator wraps the rebind between them so the sections follow the new
 * calculator. The sections array is created lazily by ensureSections and resized when the series
 * count changes, and it is colored from the custom color or, when that is empty, the series color.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.AxisSection;
import com.belnevo.chartfx.desktop.internal.AxisSectionCollection;
import com.belnevo.chartfx.desktop.internal.StateStore;
import com.belnevo.chartfx.desktop.statistical.internal.StatisticalItem;
import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.System.Drawing.Color;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.ArrayView;
import com.belnevo.sfxnet.internal.Enumerable;
import com.belnevo.sfxnet.internal.Enumerator;
import com.belnevo.sfxnet.internal.MathUtil;

public final class StudyStripe extends StudyInteractive implements StatisticalItem
{
	public StudyStripe()
	{
	}

	public StudyStripe(int id)
	{
		super(id);
	}

	public StudyStripe(int groupIndex, int studyIndex, int type)
	{
		super(groupIndex, studyIndex);
		this.type = type;
	}

	/**
	 * One section per series, indexed like the calculator's items; null until ensureSections first
	 * runs, and onValueChanged uses that null to skip work.
	 */
	private AxisSection[] sections = null;

	/**
	 * An empty color means no custom color is set, and getColor then falls back to the series
	 * color.
	 */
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
		// Copies into the existing Color instance, then pushes the effective color to every
		// section already created.
		color.setFrom(value);
		applyColor();
	}

	private int type = 0;

	public int getStripeType()
	{
		return type;
	}

	public void setType(int value)
	{
		type = value;
		// Rebinding recalculates the bands, because the type decides which bounds onValueChanged
		// writes.
		bindCalculator();
	}

	public ArrayView getSections()
	{
		ensureSections();
		return Array.wrap(sections);
	}

	@Override
	protected void serializeProperties(boolean isLoading, StateStore store)
	{
		super.serializeProperties(isLoading, store);

		// The entry goes through the store and its value is copied back, which serves both saving
		// and loading.
		StateStore.ColorProperty colorEntry = new StateStore.ColorProperty("Color", this.color);
		store.serializeColor(colorEntry);
		this.color.setFrom(colorEntry.value);

		// The stripe type is stored as an enum value with Middle as the default, then converted
		// back to its int form.
		type = StripeType.Underlying.getEnumValue((com.belnevo.sfxnet.System.Enum) store
				.serializeEnum(
						"StripeType", StripeType.Underlying.fromValue(type), StripeType.Underlying.fromValue(StripeType.Underlying.Middle)));
	}

	private void ensureSections()
	{
		if (sections == null)
		{
			sections = new AxisSection[getSeriesCount()];
			for (int i = 0; i < getSeriesCount(); i++)
			{
				sections[i] = new AxisSection();
			}
			// Sections are colored before their bounds are filled, so each new section already
			// carries the effective color.
			applyColor();

			// make sure section values are correctly populated
			onValueChanged();
		}
		else
		{
			// On a series count change, existing sections are kept by index and only the
			// difference is created or dropped. Growing from 2 to 3 copies sections 0 and 1 and
			// adds one new section, while shrinking from 3 to 2 keeps sections 0 and 1.
			if (sections.length != getSeriesCount())
			{
				AxisSection[] prev = sections;
				sections = new AxisSection[getSeriesCount()];

				int length = prev.length;
				Array.copy(Array.wrap(prev), 0, Array
						.wrap(sections), 0, MathUtil.min(getSeriesCount(), prev.length));
				if (getSeriesCount() > length)
				{
					for (int i = length; i < getSeriesCount(); i++)
					{
						sections[i] = new AxisSection();
					}
				}
				// Newly created sections start without this study's color, so the whole array is
				// recolored.
				applyColor();
			}
		}
	}

	private void applyColor()
	{
		if (sections != null)
		{
			// Loops to getSeriesCount, relying on ensureSections to keep the array length equal to
			// the series count.
			for (int i = 0; i < getSeriesCount(); i++)
			{
				sections[i].setColor(getColor());
			}
		}
	}

	@Override
	public void bindCalculator()
	{
		// Sections are taken off the axes before rebinding and added back afterwards, so they land
		// on the axes of the series the new calculator reports.
		if (isVisible())
		{
			onHide();
		}
		super.bindCalculator();
		if (isVisible())
		{
			onShow();
		}
	}

	@Override
	protected void onShow()
	{
		if (getStatistics() != null)
		{
			ensureSections();
			for (AxisSection section : sections)
			{
				// make sure it's not already there
				AxisSectionCollection axisSections = getAxisForSeries(
						section.getSeries()).getAxisSections();
				// A section already in its axis collection is left where it is, so calling onShow
				// twice adds nothing.
				if (axisSections.indexOf(section) < 0)
				{
					// insert before the first section it encloses, otherwise append
					int index = -1;
					Enumerator enumerator = ((Enumerable) axisSections).getEnumerator();
					for (int i = 0; enumerator.moveNext();)
					{
						AxisSection other = (AxisSection) enumerator.getCurrent();
						// Enclosing is strict at both ends: a new band 0..10 goes before an
						// existing 2..5, but not before 0..5, which shares its lower bound.
						if (section.getFrom() < other.getFrom()
								&& section.getTo() > other.getTo())
						{
							index = i;
							break;
						}
						// i counts each visited section, so on a match it is the position that
						// insert expects.
						i++;
					}

					if (index != -1)
						axisSections.insert(index, section);
					else
						axisSections.Add(section);
				}
			}
		}
	}

	@Override
	protected void onHide()
	{
		if (getStatistics() != null && sections != null)
		{
			for (AxisSection section : sections)
			{
				// A section without an axis is skipped; otherwise it is removed from the axis it
				// is attached to, not from the axis getAxisForSeries would give now.
				if (section.getAxis() != null)
				{
					AxisSectionCollection axisSections = section.getAxis().getAxisSections();
					int index = axisSections.indexOf(section);
					if (index >= 0)
					{
						axisSections.removeAt(index);
					}
				}
			}
		}
	}

	@Override
	protected void onValueChanged()
	{
		super.onValueChanged();

		// Before the first ensureSections there is nothing to update, and ensureSections calls
		// this method itself right after creating the array.
		if (sections == null)
		{
			return;
		}

		ensureSections();

		// The quotient by groupStride is the study group, which decides whether the middle band
		// uses the overall mean.
		int groupID = getID() / groupStride;

		for (int series = 0; series < getSeriesCount(); series++)
		{
			double value = calculateValue(series);
			// A NaN value leaves that series' section with its previous bounds and series.
			if (com.belnevo.sfxnet.System.Double.isNaN(value))
			{
				continue;
			}

			AxisSection section = sections[series];

			// Ties the section to the series of this calculator item, which onShow then uses to
			// pick the axis.
			section.setSeries(getCalculator().getItemCalculator(series)
					.getSeries());

			switch (type)
			{
				// The band is centered on the mean with half-width value: mean 10 and value 2 give
				// 8 to 12. In the multi-series analysis group every series uses the overall mean.
				case StripeType.Underlying.Middle:
				{
					double mean = 0;
					if (groupID == StudyType.Underlying.AnalysisMulti)
					{
						mean = getCalculator().getStatistic(AnalysisMulti.Underlying.OverallMean);
					}
					else
					{
						mean = getCalculator().getItemCalculator(series)
								.getStatistic(Analysis.Underlying.Mean);
					}
					section.setFrom(mean - value);
					section.setTo(mean + value);
				}
					break;
				// The band spans from the series minimum up to the computed value.
				case StripeType.Underlying.Under:
					section.setFrom(getCalculator().getItemCalculator(series)
							.getStatistic(Analysis.Underlying.Min));
					section.setTo(value);
					break;
				// The band spans from the computed value up to the series maximum.
				case StripeType.Underlying.Over:
					section.setFrom(value);
					section.setTo(getCalculator().getItemCalculator(series)
							.getStatistic(Analysis.Underlying.Max));
					break;
			}
		}
	}

	public boolean hasCustomColor()
	{
		return !color.isEmpty();
	}

	@Override
	public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object obj){
		 // The sections array reference is shared with the source, while the color is copied into
		 // this instance's own Color.
		 super.copyFrom((StudyStripe)obj); 
		 StudyStripe other=(StudyStripe)obj;
		this.sections=other.sections;
		this.color.setFrom(other.color);
		this.type=other.type;
		return this; }

	public void resetDefaults()
	{
		resetColor();
	}

	public void resetColor()
	{
		// A fresh empty color makes getColor fall back to the series color, and the sections are
		// recolored to match.
		this.color = new Color();
		applyColor();
	}

	public static Assembly GetAssembly()
	{
		// Each call returns a new assembly object for the statistical package.
		return new ChartFX_WinForms_Statistical();
	}

}
