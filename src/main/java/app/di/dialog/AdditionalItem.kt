package app.di.dialog

/**
 * Code is the saved value, and desc is only the text shown on the tag.
 */
data class AdditionalItem(
    val code: String, // 값
    val desc: String, // 표시 텍스트,
    var selected: Boolean, // 선택 된 아이템인가?
    val isUse: Boolean, // 선택되지 않아도 목록에 표시되는가?
)
