/*
 * Sealed, member-free marker refining MarkerLink, itself refined by DeepMarker and ShapedMarker.
 */
package marker

sealed interface ExtendedMarker : MarkerLink
