/*
 * JavaBeans-convention BeanInfo for StudyLowess, passing BridgeBeanInfo the class that
 * getBeanClass derives.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class StudyLowessBeanInfo extends BridgeBeanInfo
{
	public StudyLowessBeanInfo()
	{
		super(BridgeBeanInfo.getBeanClass(StudyLowessBeanInfo.class));
	}
}
