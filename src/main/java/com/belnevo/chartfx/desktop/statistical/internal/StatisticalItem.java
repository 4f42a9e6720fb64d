/*
 * Contract for an item drawn on a chart by the statistical extension. It exposes its color, text
 * and per-index labels, toggles visibility, indentation and bold style, and joins painting through
 * PaintBefore and PaintAfter, each given the graphics, the bounds and the current pass out of the
 * total passes.
 */
package com.belnevo.chartfx.desktop.statistical.internal;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.ChartGraphics;
import com.belnevo.sfxnet.System.Drawing.Color;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.internal.Rect;

public abstract interface StatisticalItem
{
	public abstract boolean isInteractive();

	public abstract Color getColor();

	public abstract String getText();

	public abstract boolean isVisible();

	public abstract void setVisible(boolean value);

	public abstract boolean isIndented();

	public abstract void setIndented(boolean value);

	public abstract boolean isBold();

	public abstract void setBold(boolean value);

	public abstract String getLabel(int index);

	public abstract boolean PaintBefore(ChartGraphics graphics, Rect bounds, boolean reserved, int passNumber, int totalPasses);

	public abstract boolean PaintAfter(ChartGraphics graphics, Rect bounds, boolean reserved, int passNumber, int totalPasses);

	/**
	 * Static holder for GetAssembly, which returns a new ChartFX_WinForms_Statistical on each
	 * call.
	 */
	public static class AsObject
	{
		public static Assembly GetAssembly()
		{
			return new ChartFX_WinForms_Statistical();
		}
	}
}
