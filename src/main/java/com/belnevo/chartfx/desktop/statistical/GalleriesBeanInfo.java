/*
 * Supplies bean metadata through BridgeBeanInfo, using the class resolved from this BeanInfo.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class GalleriesBeanInfo extends BridgeBeanInfo
{

	public GalleriesBeanInfo()
	{
		super(BridgeBeanInfo.resolveBeanClass(GalleriesBeanInfo.class));
	}
}
