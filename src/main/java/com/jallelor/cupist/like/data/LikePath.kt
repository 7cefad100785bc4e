/*
 * Pairs each like origin with its own string code, stored in code; anything sent or compared
 * should use code, as codes differ from the constant names.
 */
package com.jallelor.cupist.like.data

enum class LikePath(val code: String) {
    Today("LP00"),
    Past("LP01"),
    Additional("LP02"),
    Custom("LP03"),
    General("LP04"),
    Live("LP05"),
    HighRated("LP06"),
    HighRating("LP07"),
    LikeIntroduction("LP08"),
    Appeal("LP09"),
    AppealComment("LP10"),
    Nearby("LP11"),
    BlindCall("LP12"),
    Club("LP13"),
    AppealUp("LP15"),
    TeldeRo("LP16"),
    NewAdditional("LP17"),
    ProfileBoost("LP18"),
    ProfileBoostResult("LP19"),
    VideoCall("LP20"),
    Ranking("LP21"),
    ChatRoomList("TEMP0"),
    ChatRoom("TEMP1")
}
