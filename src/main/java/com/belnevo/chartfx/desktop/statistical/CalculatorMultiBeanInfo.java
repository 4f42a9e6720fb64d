/*
 * Supplies bean metadata by passing the class that resolveBeanClass returns for this BeanInfo to
 * BridgeBeanInfo.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class CalculatorMultiBeanInfo extends BridgeBeanInfo
{

	public CalculatorMultiBeanInfo()
	{
		super(BridgeBeanInfo.resolveBeanClass(CalculatorMultiBeanInfo.class));
	}
}
