/*
 * Supplies bean metadata by passing the class resolved for this BeanInfo to BridgeBeanInfo.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class HistogramBeanInfo extends BridgeBeanInfo
{

	public HistogramBeanInfo()
	{
		super(BridgeBeanInfo.resolveBeanClass(HistogramBeanInfo.class));
	}
}
