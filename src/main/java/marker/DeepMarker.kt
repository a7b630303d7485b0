/*
 * Sealed, member-free marker under ExtendedMarker, MarkerLink and RootMarker.
 */
package marker

sealed interface DeepMarker : ExtendedMarker
