// Stand-in for the charting core's list of a menu command's sub-command ids; only what this extension calls is here.
package com.belnevo.chartfx.desktop.internal;

import java.util.ArrayList;
import java.util.List;

public class SubCommandList {
	private final List<Integer> ids = new ArrayList<>();

	public void Add(int commandId) {
		this.ids.add(commandId);
	}

	public int indexOf(int commandId) {
		return this.ids.indexOf(commandId);
	}

	public void removeAt(int index) {
		this.ids.remove(index);
	}

	public int getCount() {
		return this.ids.size();
	}
}
