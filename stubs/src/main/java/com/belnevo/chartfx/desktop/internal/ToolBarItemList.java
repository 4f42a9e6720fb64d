// Stand-in for the charting core's toolbar item list, which notes when it was changed (dirty);
// only what this extension calls is here.
package com.belnevo.chartfx.desktop.internal;

import java.util.ArrayList;
import java.util.List;

public class ToolBarItemList implements DirtyTrackedList {
	private final List<ToolBarItem> items = new ArrayList<>();
	private boolean dirty = false;

	public int getLength() {
		return this.items.size();
	}

	public ToolBarItem getItemToolBarItem(int index) {
		return this.items.get(index);
	}

	public void insert(int index, ToolBarItem item) {
		this.items.add(index, item);
		this.dirty = true;
	}

	public void removeAt(int index) {
		this.items.remove(index);
		this.dirty = true;
	}

	public boolean isDirty() {
		return this.dirty;
	}

	public void setDirty(boolean value) {
		this.dirty = value;
	}
}
