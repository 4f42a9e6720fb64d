/*
 * JavaBeans-convention BeanInfo for StudyPolynomialRegression, passing BridgeBeanInfo the class
 * that getBeanClass derives.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class StudyPolynomialRegressionBeanInfo extends BridgeBeanInfo
{
	public StudyPolynomialRegressionBeanInfo()
	{
		super(BridgeBeanInfo.getBeanClass(StudyPolynomialRegressionBeanInfo.class));
	}
}
