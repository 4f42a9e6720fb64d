/*
 * Exposes an internal studies collection as a java.util.Collection of Study wrappers, holding one
 * internal collection and handing its operations to it. Arguments go down through
 * Study.Resolver.getNETObject and results come back up through getAPIObject, so callers only ever
 * see API wrapper types. The nested Resolver does the same mapping for the collection itself and
 * is registered when the class is initialized. Iteration wraps the internal enumerator in a
 * look-ahead iterator, and Java serialization writes a one-byte marker followed by the internal
 * collection through the desktop serializer.
 */
package com.belnevo.chartfx.desktop.statistical;

import com.belnevo.chartfx.desktop.cfx70desktopSerializer;
import com.belnevo.chartfx.desktop.cfx70desktopSerializerOptions;
import com.belnevo.sfxnet.internal.Enumerator;
import com.belnevo.sfxnet.internal.ResolverRegistry;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

final public class StudiesCollection implements Serializable, Iterable<Study>, Collection<Study> {

	static {
		// Registers the API and internal collection types as a pair with ResolverRegistry as soon
		// as the class is initialized.
		Resolver.init();
	}

	public static class Resolver {

		public static void init() {
			ResolverRegistry.register(StudiesCollection.class, com.belnevo.chartfx.desktop.internal.Statistical.StudiesCollection.class);
		}

		/**
		 * Unwraps an API collection to its internal one; null maps to null, and any other type
		 * throws IllegalArgumentException.
		 */
		public static Object getNETObject(Object apiObject) {
			if (apiObject == null)
				return null;
			if (apiObject instanceof StudiesCollection)
				return ((StudiesCollection) apiObject).internalCollection;
			throw new IllegalArgumentException();
		}

		public static Object getAPIObject(Object netObj) {
			if (netObj == null)
				return null;
			if (netObj instanceof com.belnevo.chartfx.desktop.internal.Statistical.StudiesCollection)
				return new StudiesCollection((com.belnevo.chartfx.desktop.internal.Statistical.StudiesCollection) netObj);
			throw new IllegalArgumentException();
		}

	}

	public StudiesCollection() {
		this(new com.belnevo.chartfx.desktop.internal.Statistical.StudiesCollection());
	}

	/**
	 * The index goes straight to the internal collection, and the item is rewrapped through
	 * Study.Resolver, so its API type matches the internal study's kind.
	 */
	public Study get(int index) {
		return (Study) Study.Resolver.getAPIObject(internalCollection.getItemStudy(index));
	}

	public StudyCustom addTitle(String text) {
		return (StudyCustom) StudyCustom.Resolver.getAPIObject(internalCollection.addCustom(text));
	}

	/**
	 * Passes the group's integer code to the internal loadPreset and returns nothing; a null group
	 * throws IllegalArgumentException before the internal call.
	 */
	public void add(StudyGroup groupType) {
		if (groupType == null) {
			throw new IllegalArgumentException();
		}
		internalCollection.loadPreset(StudyGroup.getUnderlyingValue(groupType));
	}

	/**
	 * Each typed add overload rejects null, passes the enum's integer code to a different internal
	 * add method and wraps the study it returns.
	 */
	public Study add(Analysis type) {
		if (type == null) {
			throw new IllegalArgumentException();
		}
		return (Study) Study.Resolver.getAPIObject(internalCollection.addConstant(Analysis.getUnderlyingValue(type)));
	}

	public Study add(AnalysisMulti type) {
		if (type == null) {
			throw new IllegalArgumentException();
		}
		return (Study) Study.Resolver.getAPIObject(internalCollection.addSecondaryConstant(AnalysisMulti.getUnderlyingValue(type)));
	}

	public StudyTest add(Test type) {
		if (type == null) {
			throw new IllegalArgumentException();
		}
		return (StudyTest) StudyTest.Resolver.getAPIObject(internalCollection.addTest(Test.getUnderlyingValue(type)));
	}

	public StudyTest add(TestMulti type) {
		if (type == null) {
			throw new IllegalArgumentException();
		}
		return (StudyTest) StudyTest.Resolver.getAPIObject(internalCollection.addPairedTest(TestMulti.getUnderlyingValue(type)));
	}

	public StudyFormula add(DistributionFormula formula) {
		if (formula == null) {
			throw new IllegalArgumentException();
		}
		return (StudyFormula) StudyFormula.Resolver.getAPIObject(internalCollection.addFormula(DistributionFormula.getUnderlyingValue(formula)));
	}

	public void insert(int index, Study study) {
		internalCollection.insert(index, (com.belnevo.chartfx.desktop.internal.Statistical.Study) Study.Resolver.getNETObject(study));
	}

	/**
	 * Builds an internal array of the same length, with null entries staying null, and lets the
	 * internal copyTo fill it. It then converts back only the size() slots starting at arrayIndex.
	 * With length 5, arrayIndex 2 and size 3, slots 2 to 4 are replaced, while slots 0 and 1 keep
	 * their original objects.
	 */
	public void copyTo(Study[] array, int arrayIndex) {
		com.belnevo.chartfx.desktop.internal.Statistical.Study[] arr = new com.belnevo.chartfx.desktop.internal.Statistical.Study[array.length];
		for (int index = 0; index < array.length; index++) {
			arr[index] = (com.belnevo.chartfx.desktop.internal.Statistical.Study) Study.Resolver.getNETObject(array[index]);
		}
		internalCollection.copyTo(arr, arrayIndex);
		for (int index = arrayIndex; index < arrayIndex + size(); index++) {
			array[index] = (Study) Study.Resolver.getAPIObject(arr[index]);
		}
	}

	public int indexOf(Study value) {
		return internalCollection.indexOf((com.belnevo.chartfx.desktop.internal.Statistical.Study) Study.Resolver.getNETObject(value));
	}

	/**
	 * Looks up a study by its type code and index through the internal getStudy; a null type
	 * throws IllegalArgumentException.
	 */
	public Study find(StudyType type, int index) {
		if (type == null) {
			throw new IllegalArgumentException();
		}
		return (Study) Study.Resolver.getAPIObject(internalCollection.getStudy(StudyType.getUnderlyingValue(type), index));
	}

	/**
	 * The wrapped internal collection that the instance methods delegate to; readObject replaces
	 * it when deserializing.
	 */
	protected com.belnevo.chartfx.desktop.internal.Statistical.StudiesCollection internalCollection = null;
	private static final long serialVersionUID = -945839101688936260L;

	public StudiesCollection(com.belnevo.chartfx.desktop.internal.Statistical.StudiesCollection internalCollection) {
		this.internalCollection = internalCollection;
	}

	public String toString() {
		return internalCollection.toDisplayString();
	}

	/**
	 * Equality is decided by the internal collections' isEqual, so two distinct wrappers over
	 * equal internal collections compare equal. Any object that is not a StudiesCollection, null
	 * included, gives false.
	 */
	public boolean equals(Object object) {
		StudiesCollection s = object instanceof StudiesCollection ? (StudiesCollection) object : null;
		if (s == null) {
			return false;
		}
		return internalCollection.isEqual(s.internalCollection);
	}

	public int hashCode() {
		return internalCollection.hashCode();
	}

	private void writeObject(java.io.ObjectOutputStream oos) throws IOException {

		// Writes one leading byte of 0, which readObject consumes with readByte before the
		// serialized body, so both methods must keep this order.
		oos.write(0);

		new cfx70desktopSerializer(EnumSet.of(cfx70desktopSerializerOptions.Collection)).writeInternalObject(oos, internalCollection, false);
	}

	private void readObject(java.io.ObjectInputStream ois) throws IOException, ClassNotFoundException {
		int version = ois.readByte();

		internalCollection = (com.belnevo.chartfx.desktop.internal.Statistical.StudiesCollection) new cfx70desktopSerializer(EnumSet.of(cfx70desktopSerializerOptions.Collection))
				.readInternalObject(ois, false);

	}

	/**
	 * Look-ahead iterator: advance() calls moveNext and caches the result, so hasNext only reports
	 * that flag, and next reads getCurrent before moving on.
	 */
	private static class IteratorImpl implements Iterator<Study> {

		Enumerator internalIterator;

		public Study next() {
			if (!hasNext()) {
				throw new NoSuchElementException();
			}
			Study res = (Study) Study.Resolver.getAPIObject((com.belnevo.chartfx.desktop.internal.Statistical.Study) internalIterator.getCurrent());
			advance();
			return res;
		}

		boolean nextAvailable = false;

		IteratorImpl(Enumerator internalIter) {
			internalIterator = internalIter;
			// Steps onto the first element at construction, so hasNext is correct before the first
			// call to next.
			advance();
		}

		public boolean hasNext() {
			return nextAvailable;
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}

		private void advance() {
			nextAvailable = internalIterator.moveNext();
		}

	}

	@Override
	public Iterator<Study> iterator() {
		return new IteratorImpl(internalCollection.getEnumerator());
	}

	@Override
	public int size() {
		return internalCollection.getCount();
	}

	@Override
	public boolean isEmpty() {
		return size() == 0;
	}

	@Override
	public boolean add(Study t) {
		// Always reports true, whatever the internal Add did.
		internalCollection.Add((com.belnevo.chartfx.desktop.internal.Statistical.Study) Study.Resolver.getNETObject(t));
		return true;
	}

	@Override
	public boolean remove(Object o) {
		// Checking contains first makes the result reflect whether the study was present; objects
		// that are not Study instances give false and never reach the internal remove.
		if (contains(o)) {
			internalCollection.remove((com.belnevo.chartfx.desktop.internal.Statistical.Study) Study.Resolver.getNETObject(o));
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean contains(Object o) {
		if (o instanceof Study) {
			return internalCollection.contains((com.belnevo.chartfx.desktop.internal.Statistical.Study) Study.Resolver.getNETObject(o));
		} else {
			return false;
		}
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException();

	}

	@Override
	public boolean addAll(Collection<? extends Study> c) {
		// The result becomes true once any add reports true, so any non-empty argument gives true,
		// since add always does.
		boolean res = false;
		for (Study t : c) {
			if (add(t)) {
				res = true;
			}
		}
		return res;
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		for (Object o : c) {
			if (!contains(o)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		boolean res = false;
		for (Object o : c) {
			if (remove(o)) {
				res = true;
			}
		}
		return res;
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		boolean res = false;
		// iterate over a snapshot so removing does not disturb the traversal
		for (Object o : toArray()) {
			if (!c.contains(o)) {
				if (remove(o)) {
					res = true;
				}
			}
		}
		return res;
	}

	@Override
	public Object[] toArray() {
		// The runtime type is Study[], so the result can be cast to Study[]; an empty collection
		// gives a zero-length array.
		Object[] res = new Study[size()];
		fillArray(res);
		return res;
	}

	private void fillArray(Object[] arr) {
		int i = 0;
		for (Iterator iter = iterator(); iter.hasNext();) {
			arr[i++] = iter.next();
		}
	}

	@Override
	public <T> T[] toArray(T[] arr) {

		// The component type must accept Study, so Object[] or Study[] pass, while String[], for
		// example, throws ArrayStoreException before anything is written.
		if (!(arr.getClass().getComponentType().isAssignableFrom(Study.class))) {
			throw new ArrayStoreException();
		} else if (arr.length >= size()) {
			fillArray(arr);
			return arr;
		} else {
			// A too-short argument is left untouched and replaced by a new array of the same
			// component type, exactly size() long.
			Object[] newArr = (Object[]) Array.newInstance(arr.getClass().getComponentType(), size());
			fillArray(newArr);
			return (T[]) newArr;
		}
	}

}
