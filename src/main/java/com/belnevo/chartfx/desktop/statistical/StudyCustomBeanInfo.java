/*
 * Supplies JavaBeans metadata through BridgeBeanInfo for the class beanClassOf resolves.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class StudyCustomBeanInfo extends BridgeBeanInfo {
	public StudyCustomBeanInfo() {
		super(beanClassOf(StudyCustomBeanInfo.class));
	}
}
