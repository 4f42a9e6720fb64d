/*
 * JavaBeans-convention BeanInfo for StudyLinearRegression, passing BridgeBeanInfo the class that
 * getBeanClass derives.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class StudyLinearRegressionBeanInfo extends BridgeBeanInfo
{
	public StudyLinearRegressionBeanInfo()
	{
		super(BridgeBeanInfo.getBeanClass(StudyLinearRegressionBeanInfo.class));
	}
}
