package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

/**
 * StatisticsBeanInfo is class of bean information for Statistical Statistics class.
 */
public class StatisticsBeanInfo extends BridgeBeanInfo
{
    public StatisticsBeanInfo()
    {
        // Named after Statistics so the JavaBeans Introspector picks it up for that class.
        super(BridgeBeanInfo.fromBeanInfo(StatisticsBeanInfo.class));
    }
}
