/*
 * Sealed, member-free marker placing BranchMarker directly beneath RootMarker.
 */
package marker

sealed interface BranchMarker : RootMarker
