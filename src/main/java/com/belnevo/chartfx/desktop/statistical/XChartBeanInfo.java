/*
 * JavaBeans metadata for XChart, built from the bean class that BridgeBeanInfo resolves for this
 * class.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class XChartBeanInfo extends BridgeBeanInfo
{
    public XChartBeanInfo()
    {
    	super(BridgeBeanInfo.resolveBeanClass(XChartBeanInfo.class));
    }
}
