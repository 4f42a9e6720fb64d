/*
 * Supplies bean metadata through BridgeBeanInfo, using the class resolved from this BeanInfo.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class DistributionsBeanInfo extends BridgeBeanInfo
{

	public DistributionsBeanInfo()
	{
		super(BridgeBeanInfo.resolveBeanClass(DistributionsBeanInfo.class));
	}
}
