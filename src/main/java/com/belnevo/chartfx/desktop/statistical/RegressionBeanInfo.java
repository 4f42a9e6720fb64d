package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

/**
 * RegressionBeanInfo is class of bean information for Statistical Regression class.
 */
public class RegressionBeanInfo extends BridgeBeanInfo
{
    public RegressionBeanInfo()
    {
        // Named after Regression so the JavaBeans Introspector picks it up for that class.
        super(BridgeBeanInfo.fromBeanInfo(RegressionBeanInfo.class));
    }
}
