/*
 * JavaBeans-convention BeanInfo for StudyLine, built from the class that getBeanClass derives.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class StudyLineBeanInfo extends BridgeBeanInfo
{
	public StudyLineBeanInfo()
	{
		super(BridgeBeanInfo.getBeanClass(StudyLineBeanInfo.class));
	}
}
