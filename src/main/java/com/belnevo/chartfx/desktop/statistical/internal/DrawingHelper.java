/*
 * Static, stateless helpers for the statistical chart code covering fonts, pens, string
 * collections and bitmap resources. IntPair and FontState are mutable holders: swap and
 * disposeFont change their fields in place, so the caller's own object sees the result.
 */
package com.belnevo.chartfx.desktop.statistical.internal;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Statistical.Statistics;
import com.belnevo.chartfx.desktop.internal.StringCollection;
import com.belnevo.sfxnet.System.Drawing.Bitmap;
import com.belnevo.sfxnet.System.Drawing.Color;
import com.belnevo.sfxnet.System.Drawing.Font;
import com.belnevo.sfxnet.System.Reflection.Assembly;
import com.belnevo.sfxnet.System.Type;
import com.belnevo.sfxnet.internal.FontPicker;
import com.belnevo.sfxnet.internal.PenInfo;

public class DrawingHelper extends com.belnevo.sfxnet.System.Object
{
	public static void swap(DrawingHelper.IntPair pair)
	{
		int i = 0;

		i = pair.first;
		pair.first = pair.second;
		pair.second = i;
	}

	public static void disposeFont(DrawingHelper.FontState state)
	{
		// Disposes only fonts the state owns, and nulls the field so a repeated call does nothing.
		if (!state.ownsFont) return;
		if (state.font != null)
		{
			state.font.dispose();
			state.font = null;
		}
	}

	public static Font chooseFont(Font font)
	{
		FontPicker picker = new FontPicker();
		picker.setFont(font);
		// Only a dialog result of 1 adopts the picked font; any other result returns the font
		// passed in.
		if (picker.showDialog() == 1)
		{
			return picker.getFont();
		}
		return font;
	}

	public static PenInfo createPen(Color color, float width)
	{
		int argb = color.toArgb();

		return new PenInfo(argb, width);
	}

	public static String[] readStrings(StringCollection collection)
	{
		int length = collection.getCount();
		// An empty collection yields null, not a zero-length array, so callers must check for
		// null.
		if (length > 0)
		{
			String[] buffer = new String[length];

			for (int i = 0; i < length; i++)
			{
				buffer[i] = collection.getItem(i);
			}
			return buffer;
		}
		return null;
	}

	public static void writeStrings(StringCollection collection, String[] strings)
	{
		int n = 0;

		// Clears first, so a null array leaves the collection empty; items are then written by
		// index in array order.
		collection.clear();
		if (strings != null)
		{
			n = strings.length;
			for (int i = 0; i < n; i++)
			{
				collection.setItem(i, strings[i]);
			}
		}
	}

	public static Bitmap loadBitmap(String name)
	{
		// The resource path is res.<name>.png resolved against the Statistics type, so name grid
		// gives res.grid.png; the bare name is kept in the bitmap's tag.
		Bitmap bitmap = new Bitmap(Type.fromClass(Statistics.class), com.belnevo.sfxnet.System.String.concat("res.", name, ".png"));
		bitmap.setTag(com.belnevo.sfxnet.System.String.wrap(name));
		return bitmap;
	}

	public static Assembly GetAssembly()
	{
		return new ChartFX_WinForms_Statistical();
	}

	public static class IntPair
	{
		public int first = 0;
		public int second = 0;

		public IntPair(int first, int second)
		{
			this.first = first;
			this.second = second;
		}
	}

	public static class FontState
	{
		public Font font = null;
		public boolean ownsFont = false;

		public FontState(Font font, boolean ownsFont)
		{
			this.font = font;
			this.ownsFont = ownsFont;
		}
	}
}
