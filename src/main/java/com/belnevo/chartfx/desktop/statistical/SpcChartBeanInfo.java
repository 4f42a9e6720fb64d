package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

/**
 * SpcChartBeanInfo is class of bean information for Statistical SpcChart class.
 */
public class SpcChartBeanInfo extends BridgeBeanInfo
{
    public SpcChartBeanInfo()
    {
        // Named after SpcChart so the JavaBeans Introspector picks it up for that class.
        super(BridgeBeanInfo.fromBeanInfo(SpcChartBeanInfo.class));
    }
}
