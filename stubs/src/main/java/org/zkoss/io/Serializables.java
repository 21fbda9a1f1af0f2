// Stand-in for the host framework: writes and reads the serializable elements of a collection.
package org.zkoss.io;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;

/** Serialization utilities. */
public class Serializables {
	/** Writes the serializable elements of the collection, then a null; the others are left out. */
	public static <T> void smartWrite(ObjectOutputStream s, Collection<T> col)
			throws IOException {
		for (T o : col)
			if (o instanceof Serializable)
				s.writeObject(o);
		s.writeObject(null);
	}

	/** Reads what {@link #smartWrite} wrote into the collection. */
	@SuppressWarnings("unchecked")
	public static <T> void smartRead(ObjectInputStream s, Collection<T> col)
			throws IOException, ClassNotFoundException {
		for (Object o; (o = s.readObject()) != null;)
			col.add((T) o);
	}
}
