/*
 * A histogram gallery type built on IntervalChartWithNormal. The constructor tags it with the
 * Histogram gallery code. setStatistics takes its gallery type entry from the statistics object,
 * and handleCommand answers a few numeric command codes, some of which read those statistics.
 */
package com.belnevo.chartfx.desktop.internal.Statistical;

import com.belnevo.chartfx.desktop.internal.Assemblies.ChartFX_WinForms_Statistical;
import com.belnevo.chartfx.desktop.internal.Internal.IGalleryType;
import com.belnevo.chartfx.desktop.internal.ChartCommand;
import com.belnevo.chartfx.desktop.statistical.internal.DrawingHelper;
import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.System.Int32;
import com.belnevo.sfxnet.System.Reflection.Assembly;

public final class Histogram extends IntervalChartWithNormal implements IGalleryType
{

    public Histogram()
    {
        setChartIndex(Galleries.Gallery.Underlying.Histogram);
        
    }

    @Override
    public void setStatistics(Statistics sa)
    {
        super.setStatistics(sa);
        // Runs after the base setup, then takes entry 2 of the statistics object's gallery types.
        galleryType = sa.getGalleryTypes().getItem(2);
    }

    @Override
    public long getCapabilities(int index)
    {
        // Returns the same fixed mask whatever index is passed.
        return 67180552;
    }

    @Override
    public com.belnevo.sfxnet.System.Object handleCommand(int index, int command, com.belnevo.sfxnet.System.Object argument, ChartCommand chartCommand)
    {
        // Command 2 runs initialize and returns null. Command 3 returns the bitmap loaded under
        // the name Histogram, and command 4 returns a boxed 1. Command 6 returns a one-element
        // array holding the string looked up in this.statistics, so setStatistics must have run
        // first. Any other command returns null.
        switch (command)
        {
            case 0x00000002:
                initialize();
                break;

            case 0x00000003:
                return DrawingHelper.loadBitmap("Histogram");

            case 0x00000004:
                return Int32.valueOf(1);

            case 0x00000006:
                return Array.wrap(new String[]
                        {
                            this.statistics.getString("histogram")
                        });
        }
        return null;
    }

    @Override
    public String getDisplayName()
    {
        return "Histogram";
    }

    public static Assembly GetAssembly()
    {
        return new ChartFX_WinForms_Statistical();
    }
}
