// Stand-in for the charting core's attributes of legend items, one per custom grid line (its collection and index);
// only what this extension calls is here.
package com.belnevo.chartfx.desktop.internal;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class LegendItemAttributes {
	private final Map<CustomGridLineCollection, List<LegendItemAttribute>> attributes = new IdentityHashMap<>();

	// The attribute of the item at index, made on first use.
	public LegendItemAttribute getAttribute(CustomGridLineCollection items, int index) {
		List<LegendItemAttribute> list = this.attributes.computeIfAbsent(items, key -> new ArrayList<>());
		while (list.size() <= index) {
			list.add(new LegendItemAttribute());
		}
		return list.get(index);
	}

	// Drops the attribute of the item at index; the later items' attributes move down with their items.
	public void removeAttribute(CustomGridLineCollection items, int index) {
		List<LegendItemAttribute> list = this.attributes.get(items);
		if (list != null && index < list.size()) {
			list.remove(index);
		}
	}
}
