/*
 * Pairs an input mode with a stage within it.
 */
package com.jallelor.cupist.profile.input

class InputSelection(val mode: InputMode, val stage: InputStage)
