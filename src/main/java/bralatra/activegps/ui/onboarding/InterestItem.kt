/*
 * Holds one interest's icon resource id and display name for the grid.
 */
package bralatra.activegps.ui.onboarding

class InterestItem
(
    var icons: Int?, var name: String?
)
