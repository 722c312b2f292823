/*
 * Stages an ad callback can report, from loading through closing.
 */
package syvitor.ad

enum class AdCallBackState {
    LoadFailed,
    LoadSuccess,
    CallShow,
    Start,
    Display,
    DisplayFailed,
    Click,
    Completed,
    Rewarded,
    Close
}
