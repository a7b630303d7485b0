/*
 * Sealed, member-free marker refining BranchMarker, so also a RootMarker.
 */
package marker

sealed interface DeepBranchMarker : BranchMarker
