/*
 * Supplies JavaBeans metadata through BridgeBeanInfo for the class that beanClassOf resolves.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class StudyErrorBarsBeanInfo extends BridgeBeanInfo {
	public StudyErrorBarsBeanInfo() {
		super(beanClassOf(StudyErrorBarsBeanInfo.class));
	}
}
