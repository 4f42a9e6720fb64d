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
		if (picker.showDialog() == 1)
		{
			return picker.getFont();
		}
		return font;
	}

	public static PenInfo createPen(Color param1, float param2)
	{
		int hexColor = param1.toArgb();

		return new PenInfo(hexColor, param2);
	}

	public static String[] readStrings(StringCollection collection)
	{
		int length = collection.getCount();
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

	public static void writeStrings(StringCollection param1, String[] param2)
	{
		int n = 0;

		param1.clear();
		if (param2 != null)
		{
			n = param2.length;
			for (int i = 0; i < n; i++)
			{
				param1.setItem(i, param2[i]);
			}
		}
	}

	public static Bitmap loadBitmap(String name)
	{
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

		public IntPair(int param1, int param2)
		{
			this.first = param1;
			this.second = param2;
		}
	}

	public static class FontState
	{
		public Font font = null;
		public boolean ownsFont = false;

		public FontState(Font param1, boolean param2)
		{
			this.font = param1;
			this.ownsFont = param2;
		}
	}
}
