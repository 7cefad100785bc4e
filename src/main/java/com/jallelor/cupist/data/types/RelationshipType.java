/*
 * Maps relationship state strings in JSON to constants through Gson; each constant's wire string
 * comes only from its @SerializedName value, since the enum carries no code field, label or
 * Parcelable support.
 */
package com.jallelor.cupist.data.types;

import com.google.gson.annotations.SerializedName;

public enum RelationshipType {
	@SerializedName("NotRelated") NOT_RELATED,
	@SerializedName("SendLike") SEND_LIKE,
	@SerializedName("CheckLike") CHECK_LIKE,
	@SerializedName("CheckReceiveLike") CHECK_RECEIVE_LIKE,
	@SerializedName("ReceiveLike") RECEIVE_LIKE,
	@SerializedName("SendReject") SEND_REJECT,
	@SerializedName("ReceiveReject") RECEIVE_REJECT,
	@SerializedName("UserConnected") USER_CONNECTED,
	@SerializedName("ChatOpen") CHAT_OPEN,
	@SerializedName("UserDisconnected") USER_DISCONNECTED,
	@SerializedName("MySelf") MYSELF,
	@SerializedName("GaveHighScore") GAVE_HIGHSCORE,
	@SerializedName("BothGaveHighScore") BOTH_GAVEHIGHESCORE

}
