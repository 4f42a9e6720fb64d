/*
 * Supplies bean metadata by passing the class resolved for this BeanInfo to BridgeBeanInfo.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class FrequencyPolygonBeanInfo extends BridgeBeanInfo
{

	public FrequencyPolygonBeanInfo()
	{
		super(BridgeBeanInfo.resolveBeanClass(FrequencyPolygonBeanInfo.class));
	}
}
