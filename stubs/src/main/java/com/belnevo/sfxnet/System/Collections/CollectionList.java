// Stand-in for the runtime's list view of a CollectionBase (.NET CollectionBase.List): changes go through the
// owning collection's hooks; only what this extension calls is here.
package com.belnevo.sfxnet.System.Collections;

import java.util.List;

import com.belnevo.sfxnet.System.Array;
import com.belnevo.sfxnet.internal.ArrayLike;
import com.belnevo.sfxnet.internal.Enumerable;
import com.belnevo.sfxnet.internal.Enumerator;

public class CollectionList implements Enumerable, ArrayLike {
	private final CollectionBase owner;
	private final List<com.belnevo.sfxnet.System.Object> items;

	CollectionList(CollectionBase owner, List<com.belnevo.sfxnet.System.Object> items) {
		this.owner = owner;
		this.items = items;
	}

	public com.belnevo.sfxnet.System.Object getItemObject(int index) {
		return this.items.get(index);
	}

	public void add(com.belnevo.sfxnet.System.Object value) {
		this.insert(this.items.size(), value);
	}

	/**
	 * Only onInsertComplete runs here, whereas .NET CollectionBase.List also calls OnValidate and
	 * OnInsert before inserting; likewise remove below skips OnValidate and OnRemoveComplete.
	 */
	public void insert(int index, com.belnevo.sfxnet.System.Object value) {
		this.items.add(index, value);
		this.owner.onInsertComplete(index, value);
	}

	public void remove(com.belnevo.sfxnet.System.Object value) {
		int index = this.items.indexOf(value);
		if (index >= 0) {
			this.owner.onRemove(index, value);
			this.items.remove(index);
		}
	}

	public boolean contains(com.belnevo.sfxnet.System.Object value) {
		return this.items.contains(value);
	}

	public int indexOf(com.belnevo.sfxnet.System.Object value) {
		return this.items.indexOf(value);
	}

	@Override
	public Enumerator getEnumerator() {
		return new Enumerator(this.items);
	}

	@Override
	public void copyTo(java.lang.Object array, int index) {
		Array.wrap(this.items.toArray()).copyTo(array, index);
	}
}
