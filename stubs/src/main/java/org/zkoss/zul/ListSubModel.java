// Stand-in for the host framework: a model that gives the part of itself matching a typed value.
package org.zkoss.zul;

/** A model of matches; its elements are not kept by index. */
public interface ListSubModel<E> {
}
