package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

/**
 * PChartBeanInfo is class of bean information for Statistical PChart class.
 */
public class PChartBeanInfo extends BridgeBeanInfo
{
    public PChartBeanInfo()
    {
        // Named after PChart so the JavaBeans Introspector picks it up for that class.
        super(BridgeBeanInfo.fromBeanInfo(PChartBeanInfo.class));
    }
}
