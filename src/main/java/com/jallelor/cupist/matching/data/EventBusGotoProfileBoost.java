/*
 * Empty class with no fields or methods; its type alone carries the meaning.
 */
package com.jallelor.cupist.matching.data;

public class EventBusGotoProfileBoost {}
