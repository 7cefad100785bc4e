/*
 * The five main-screen tabs; each constant's ordinal is its bar index, with Home at 0.
 */
package com.jallelor.cupist.main.data

/**
 * The tabs of the main screen, in their order on the tab bar.
 */
enum class MainTab {
    Home, Discovery, Station, Chat, MyPage
}
