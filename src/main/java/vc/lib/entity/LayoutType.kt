/*
 * An enum of the five layout kinds the library distinguishes.
 */
package vc.lib.entity

enum class LayoutType {
    DEFAULT, GRID, HEPTA, PENTA, SOLO
}
