package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

/**
 * ProportionChartBeanInfo is class of bean information for Statistical ProportionChart class.
 */
public class ProportionChartBeanInfo extends BridgeBeanInfo
{
    public ProportionChartBeanInfo()
    {
        // Named after ProportionChart so the JavaBeans Introspector picks it up for that class.
        super(BridgeBeanInfo.fromBeanInfo(ProportionChartBeanInfo.class));
    }
}
