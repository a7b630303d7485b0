/*
 * Sealed marker under RootMarker; its nested NestedMarker extends RootMarker directly.
 */
package marker

sealed interface NestingMarker : RootMarker {
    sealed interface NestedMarker : RootMarker
}
