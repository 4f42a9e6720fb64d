/*
 * Implements a two-parameter linear fit model that maps a dependent value to value times scale
 * plus offset. Callers set offset and scale through setParameters before computeValues, since both
 * start at zero and the output is then zero. computeValues writes the mapped value and its slope
 * into the caller's array, and copyFrom transfers both parameters between instances.
 */
package com.belnevo.chartfx.desktop.statistical.internal;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.FitModel;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.DependentValue;

public final class StatisticalFit extends com.belnevo.sfxnet.System.Object implements FitModel
{
	private double offset = 0;
	private double scale = 0;

	public final int getParameterCount()
	{
		return 2;
	}

	public final int getDerivativeCount()
	{
		return -1;
	}

	public final void computeValues(double[] yvalue, DependentValue depValue, int idx, int first, int last, int numberOfIterations)
	{
		// Example: value 4, scale 2 and offset 1 give 4 * 2 + 1 = 9. The idx, first, last and
		// iteration arguments are not used.
		yvalue[0] = depValue.getValue() * this.scale + this.offset;
		// The second slot gets the slope of the mapping, which is the constant scale, so yvalue
		// needs at least two elements.
		yvalue[1] = this.scale;
	}

	public final void setParameters(double offset, double scale)
	{
		this.scale = scale;
		this.offset = offset;
	}

	public final String getLabel(int parameter)
	{
		return null;
	}

	// Copies the fit parameters of another instance into this one.
	@Override
	public com.belnevo.sfxnet.System.Object copyFrom(com.belnevo.sfxnet.System.Object other)
	{
		// The cast throws ClassCastException when other is not a StatisticalFit.
		super.copyFrom((StatisticalFit)other);
		this.offset = ((StatisticalFit)other).offset;
		this.scale = ((StatisticalFit)other).scale;
		return this;
	}

	public static Assembly GetAssembly()
	{
		return new ChartFX_WinForms_Statistical();
	}
}
