/*
 * Supplies JavaBeans metadata through BridgeBeanInfo for the class beanClassOf resolves.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.BridgeBeanInfo;

public class StudyFormulaBeanInfo extends BridgeBeanInfo {
	public StudyFormulaBeanInfo() {
		super(beanClassOf(StudyFormulaBeanInfo.class));
	}
}
