/*
 * Supplies bean metadata by passing BridgeBeanInfo a descriptor created from this class.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class BoxPlotBeanInfo extends BridgeBeanInfo
{
    public BoxPlotBeanInfo()
    {
    	super(createDescriptor(BoxPlotBeanInfo.class));
    }
}
