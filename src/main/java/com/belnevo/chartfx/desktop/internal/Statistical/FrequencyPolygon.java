/*
 * A frequency polygon gallery type built on IntervalChartWithNormal. The constructor tags it with
 * the FrequencyPolygon gallery code. setStatistics picks its gallery type entry from the
 * statistics object, and handleCommand answers a few numeric command codes. Some of those codes
 * read the statistics, so setStatistics must run before them.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Internal.IGalleryType;
import com.belnevo.chartfx.desktop.internal.ChartCommand;
import com.belnevo.chartfx.desktop.statistical.internal.DrawingHelper;
import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.System.Int32;
import com.belnevo.sfxnet.System.Reflection.Assembly;

public final class FrequencyPolygon extends IntervalChartWithNormal implements IGalleryType
{

    public FrequencyPolygon()
    {
        setChartIndex(Galleries.Gallery.Underlying.FrequencyPolygon);

    }

    @Override
    public void setStatistics(Statistics sa)
    {
        super.setStatistics(sa);
        // Runs after the base setup, then takes entry 1 of the statistics object's gallery types.
        galleryType = sa.getGalleryTypes().getItem(1);
    }

    @Override
    public long getCapabilities(int index)
    {
        // Returns the same fixed mask whatever index is passed.
        return 67179598;
    }

    @Override
    public com.belnevo.sfxnet.System.Object handleCommand(int index, int command, com.belnevo.sfxnet.System.Object argument, ChartCommand chartCommand)
    {
        // Command 2 runs initialize and returns null. Command 3 returns the bitmap loaded under
        // the name FrequencyPolygon, and command 4 returns a boxed 1. Command 6 returns a
        // one-element array holding the string looked up in this.statistics, so it needs
        // setStatistics to have run. Any other command returns null.
        switch (command)
        {
            case 0x00000002:
                initialize();
                break;

            case 0x00000003:
                return DrawingHelper.loadBitmap("FrequencyPolygon");

            case 0x00000004:
                return Int32.valueOf(1);

            case 0x00000006:
                return Array.wrap(new String[]
                        {
                            this.statistics.getString("frequencypolygon")
                        });
        }
        return null;
    }

    @Override
    public String getDisplayName()
    {
        return "Frequency Polygon";
    }

    public static Assembly GetAssembly()
    {
        return new ChartFX_WinForms_Statistical();
    }
}
