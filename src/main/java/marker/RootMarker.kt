/*
 * Sealed, member-free root; every subtype must share this module and package.
 */
package marker

sealed interface RootMarker
