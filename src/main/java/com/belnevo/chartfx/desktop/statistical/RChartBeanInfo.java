package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

/**
 * RChartBeanInfo is class of bean information for Statistical RChart class.
 */
public class RChartBeanInfo extends BridgeBeanInfo
{
    public RChartBeanInfo()
    {
        // Named after RChart so the JavaBeans Introspector picks it up for that class.
        super(BridgeBeanInfo.fromBeanInfo(RChartBeanInfo.class));
    }
}
