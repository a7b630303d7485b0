/*
 * Sealed, member-free marker under ExtendedMarker, sibling of DeepMarker.
 */
package marker

sealed interface ShapedMarker : ExtendedMarker
