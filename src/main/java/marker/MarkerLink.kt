/*
 * Sealed, member-free link between RootMarker and ExtendedMarker.
 */
package marker

sealed interface MarkerLink : RootMarker
