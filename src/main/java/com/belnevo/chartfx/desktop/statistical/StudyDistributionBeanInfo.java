/*
 * Supplies JavaBeans metadata through BridgeBeanInfo for the class that beanClassOf resolves.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class StudyDistributionBeanInfo extends BridgeBeanInfo {
	public StudyDistributionBeanInfo() {
		super(beanClassOf(StudyDistributionBeanInfo.class));
	}
}
