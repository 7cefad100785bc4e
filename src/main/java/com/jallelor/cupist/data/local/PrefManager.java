/*
 * Stores the app's local settings, session values and server-driven flags in the default
 * SharedPreferences file through a lazily created singleton. Every typed getter and setter maps a
 * KEY constant, or a raw string, onto that one file and a single shared Editor. Each write is
 * committed at once, and runtime errors are logged instead of thrown. The update overloads copy
 * fields from server responses into those keys, and clear() wipes every KEY marked clearable. On
 * first construction, registered PreferenceMigration steps run against a stored version number and
 * move the prepared credential out of SecurePreferences if it is still there.
 */
package com.jallelor.cupist.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.data.eventBus.EventBusUtils;
import com.jallelor.cupist.data.eventBus.EventBusVisiblePictureCountChanged;
import com.jallelor.cupist.data.model.glam.PreparedCredential;
import com.jallelor.cupist.data.model.glam.response.GatewayResponse;
import com.jallelor.cupist.data.model.glam.response.PhotoResponse;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.types.MatchTargetType;
import com.jallelor.cupist.data.types.UsagePointType;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import app.logging.AppLogger;
import com.securepreferences.SecurePreferences;

public class PrefManager {
	/**
	 * Built by the first getInstance() call and kept for the life of the process.
	 */
	private static PrefManager instance;
	/**
	 * Synchronized so two threads hitting the first call together cannot each build an instance
	 * and each run the migrations.
	 */
	public static synchronized PrefManager getInstance() {
		if (instance == null) {
			instance = new PrefManager();
		}
		return instance;
	}

	private final Context context;
	private final Resources resources;
	/**
	 * The default preferences file for the app context; every key and raw-string accessor reads
	 * from it.
	 */
	private final SharedPreferences preferences;
	/**
	 * One Editor, fetched at construction, is reused by every setter and by clear(). Each setter
	 * commits right after its put, so changes reach the file one at a time rather than in a batch.
	 */
	private final SharedPreferences.Editor editor;

	/** SharedPreferences에서 사용될 키 값입니다.
	 * 값이 변경되는 경우 로그아웃시 해당 값이 정리되는지 체크해야 합니다. */
	public enum KEY {

		/**
		 * Not clearable, so clear() leaves the migration version in place and a logout does not
		 * make finished migrations run again. A missing value reads as 0 through getInt.
		 */
		INT_PREFERENCE_CURRENT_VERSION("preference_current_version", false),                        // SharedPreference 버전. 앱 설치 및 업데이트시 업데이트에 필요한 정보
		/**
		 * Written as the credential's toString() by update(PreparedCredential), and filled by
		 * MIGRATION_0_1 only while it is still empty. It is kept across clear().
		 */
		STR_PREPARED_CREDENTIAL_JSON("prepared_credential_json", false),                             // 서버로 부터 응답 받은 Credential
		LONG_PREPARED_CREDENTIAL_OUT_AT("prepared_credential_out_at", false),                        // Long 값으로 저장 됨

		STR_APP_ACCESS_TOKEN("app_access_token"),                                               // 서버와 통신시 필요한 사용자 유효성 검사 토큰

		STR_ENCRYPTED_SENDBIRD_API_KEY("str_encrypted_sendbird_api_key"),                                    // SendBird API Key

		INT_PHONE_VERIFICATION_ID("phone_verification_id"),                                     // 인증번호 발송과 인증번호 인증 단계에서의 트랙들을 관리하기 위한 트랙 ID
		STR_PHONE_VERIFICATION_PHONE_NUMBER("phone_verification_phone_number"),                 // 인증번호 발송과 인증번호 인증 단계에서의 전화번호
		STR_JOIN_METHOD("join_method"),                                                         //회원가입방식 (facebook, google)
		BL_HOME_BANNER_INTRODUCTION("guide_main_introduce"),                                    // 정보입력 툴팁 노출/비노출 정보
		BL_HOME_BANNER_RATING("tutorial_main_rating"),                                             // 계정품질지수 툴팁 노출/비노출 정보
		BL_NOTIFICATION_SOUND_VIBRATE("noti_vibrate"),                                          // 진동 설정 정보

		BL_AUTHORIZATION_FACEBOOK("bl_authorization_facebook"),                                 // Facebook 연동 인증 정보
		INT_CONNECTION_TOTAL_COUNTS("int_connection_total_counts"),                             // 인연 도전권 계산시 ConnectionInterval 서버 연동 실패를 대비한 디폴트 값
		INT_CONNECTION_AVERAGE_COUNTS("int_connection_average_counts"),                         // 인연 도전권 계산시 ConnectionInterval 서버 연동 실패를 대비한 디폴트 값
		LONG_CONNECTION_TIME("long_connection_time"),                                           // 인연 도전권 계산시 ConnectionInterval 서버 연동 실패를 대비한 디폴트 값
		INT_SHOW_CONNECTION_TOTAL_COUNTS("int_show_connection_total_counts", false),            // 미터기 남은시간 표시를 위해 필요한 seconds int 값
		INT_CONNECTION_REFUND_MESSAGE_COUNT("connection_refund_message_count"),
		INT_CONNECTION_REFUND_HOURS("connection_refund_hours"),
		INT_ICON_BADGE("icon_badge"),

		STR_USER_ID("str_user_id"),                                                             // 사용자 ID
		STR_USER_NICKNAME("str_user_nick", false),                                               // 사용자 닉네임
		INT_USER_AGE("int_user_age"),                                                           // 사용자 나이
		STR_USER_GENDER_CODE("str_user_gender_code"),                                           // 사용자 성별 코드
		STR_USER_IMG_ORIGNAL_PATH("str_user_img_orignal_path", false),                           // 사용자 오리지널 이미지 URL
		STR_USER_IMG_THUMBNAIL_PATH("str_user_img_thumbnail_path", false),                       // 사용자 섬네일 이미지 URL
		BL_IS_USER_IMG_UPLOADED("bl_is_user_img_uploaded", false),                               // 사용자 업로드된 이미지 유무
		STR_USER_BIRTHDAY("str_user_birthday"),                                                 // 사용자 생년월일
		INT_USER_LEVEL("int_user_level"),                                                       // 사용자 계정품질지수
		FLOAT_USER_LAT("float_user_lat"),                                                       // 사용자 위도 정보
		FLOAT_USER_LON("float_user_lon"),                                                       // 사용자 경도 정보

		BL_USER_INTRODUCE_DISABLE("bl_user_introduce_disabled"),
		BL_USER_OUT("bl_user_out", false),                                                       // 사용자 어드민으로 부터 탈퇴처리 되었는지 유무 JSON에서 Boolean 타입으로 넘어오는 값임.
		BL_USER_JOIN_COMPLETE("bl_user_join_complete", false),                                   // 사용자 회원가입 완료 상태 (JSON에서 Boolean 으로 넘어옴)
		/**
		 * Although its code has a str_ prefix, update(GatewayResponse) writes it with putLong from
		 * created_at.getTime(), so it must be read with getLong.
		 */
		LONG_USER_JOIN_DATE_UTC("str_user_join_date"),                                          // 사용자 회원 가입 날짜
		STR_USER_HASH_ID("str_user_hash_id"),                                                   //사용자 해쉬 ID
		FLOAT_USER_RATING_SCORE("float_user_rating_score"),                                     //사용자 매력점수
		STR_USER_REGION("str_user_region"),
		STR_USER_CURRENT_REGION("str_user_current_region"),
		/**
		 * update(UserResponse) compares this stored value with the incoming count to decide
		 * whether to post a change event.
		 */
		INT_USER_VISIBLE_PICTURE_COUNT("int_user_visible_picture_count"),
		INT_USER_FREE_LIKE_COUNT("int_user_free_like_count"),
		INT_SENT_FREE_LIKE_COUNT("int_sent_free_like_count", false),

		LONG_SERVER_TIME_UTC("long_server_time_utc", false),                                     // 서버 시간 Milliseconds UTC 단위
		LONG_REVIEW_DIALOG_DATE_UTC("long_review_dialog_date_utc"),                              // 앱 리뷰 유저가 취소하기를 누른 UTC 단위 시간

		STR_INVITE_DOWNLOAD_LINK("str_invite_download_link"),                                    // 초대 메시지링크
		STR_INVITATION_CODE("str_invation_code"),	//내초대코드

		BL_TOOLTIP_SEEN_PHOTO_PENDING("bl_tooltip_seen_photo_pending",false),
		BL_TOOLTIP_SEEN_PHOTO_DRAGGABLE("bl_tooltip_seen_photo_dragable",false),
		BL_TOOLTIP_SEEN_INTRODUCTION("bl_tooltip_seen_introduction",false),
		BL_TUTORIAL_SEEN_LOCATION("bl_tooltip_seen_location",false),
		BL_TUTORIAL_SEEN_READY_FOR_GET_RATING("bl_tooltip_seen_rating",false),
		BL_TUTORIAL_SEEN_HOME_RATING("bl_tutorial_seen_home_rating", false),                    // 홈 화면 상태 인디게이터 노출/비노출 정보
		BL_TUTORIAL_SEEN_STATION_LIKE_FROM("bl_tutorial_seen_station_like_from", false),        // 스테이션 > 연결화면에서 좋아요 From 으로 넘어오기 위해 좋아요 버튼을 누르려는 상황에서의 튜토리얼 안내 정보
		BL_TUTORIAL_SEEN_MAIN_LIKE("bl_tutorial_seen_main_like", false),                         // 스테이션 > 홈 화면에서 좋아요를 눌렀을 때 프로필 화면으로 넘어가지 않기 위해 좋아요 버튼을 누르려는 상황에서의 튜토리얼 안내 정보
		BL_TUTORIAL_SEEN_MAIN_SPECIAL_LIKE("bl_tutorial_seen_main_special_like", false),           // 스테이션 > 홈 화면에서 로컬티켓 좋아요를 눌렀을 때 프로필 화면으로 넘어가지 않기 위해 좋아요 버튼을 누르려는 상황에서의 튜토리얼 안내 정보
		BL_TUTORIAL_SEEN_SPECIAL_LIKE_RESEND("bl_tutorial_seen_special_like_resend"),
		BL_SENT_LIKE("bl_tutorial_seen_free_like", false),                                       // 일반 D-Like 보내기 유무
		BL_SENT_SPECIAL_LIKE("bl_tutorial_seen_special_like", false),                               // 스페셜 D-Like 보내기 유무

		STR_SYSTEM_LANGUAGE("str_system_language"),                                             // 사용자가 사용하고 있는 시스템 언어 JSON에서 String 으로 넘어오는 값ISO_639_1_Code

		BL_CHECKED_CONSUME_GEMS_FROM_NOW_LIKE("bl_checked_consume_gems_from_now_like", false),      // 상시 좋아요 구슬소진 체크 유무
		BL_CHECKED_CONSUME_GEMS_FROM_NOW_CHAT_OPEN("bl_checked_consume_gems_from_now_chat_open", false), // 상시 채팅오픈 구슬소진 체크 유무

		BL_HAS_UNREAD_REFUND("bl_has_unread_refund"),                                                    // the gateway's answer: refunds owed the user wait to be seen
		BL_HAS_CONNECTIONS("bl_has_connections"),                                                          // 미연결 리스트 없을시 체크 유무
		LONG_LAST_UPDATED_TIMEZONE_TIME_UTC("long_last_updated_timezone_time_utc"),

		BL_GEM_UNIT_RENEWAL("bl_gem_unit_renewal", false),
		BL_PROFILE_RATING_ENABLED("bl_profile_rating_enabled",false),
		BL_DISPLAY_LAST_ACTIVITY_AT("display_last_activity_at",false),
		BL_FREE_UNLOCK("free_unlock",false),
		BL_STATION_TEST_D_DAY_COUNT("station_test_d_day_count",false),
		BL_STATION_TEST_BUTTON_TEXT("station_test_button_text",false),
		BL_STATION_TEST_USE_CARD_BUNCH("station_test_use_card_bunch",false),
		BL_USE_LIKE_RESEND("use_like_resend", false),

		NOTIFICATION_SETTINGS("notification_settings"),

		BL_HAVE_BEEN_DELETE_INTRODUCTION("bl_have_been_delete_introduction"),
		BL_HAVE_BEEN_OPEN_RELATED_USER("bl_have_been_open_related_user"),
		IS_PROFILE_VIEW_ENABLED("is_profile_view_enabled",false),
		BL_HOME_TAB_IMPROVEMENT_ENABLED("is_home_tab_improvement_enabled",false),
		BL_ADVERTISEMENT_MAIN_ENABLED("bl_advertisement_main_enabled",false),
		BL_ADVERTISEMENT_MAIN_FREQUENCY("bl_advertisement_main_frequency",false),
		BL_NEARBY_JOIN("bl_nearby_join"),
		BL_HAS_RECEIVED_REWARD("bl_has_received_reward"),
		STR_STATISTICS_DAY("str_statistics_day"),	//로컬통계용
		LIST_STR_SEEN_INDUCE_LOCATION_DIALOG_CLUB_IDS("list_str_seen_induce_location_dialog_club_ids"),	//위치설정 유도 다이얼로그를 보여준 클럽디스커버IDs
		LONG_INVITE_DIALOG_DELAY_TIME("long_invite_dialog_delay_time"),
		LONG_INVITE_DIALOG_LAST_SHOW_TIME("long_invite_dialog_last_show_time"),
		BL_HAS_SEEN_PICTURE_PAGER_TUTORIAL("bl_has_seen_picture_pager_tutorial",false),	//재미사진튜토리얼을 보여줬는가
		BL_HAS_SEEN_DISCOVERY_TUTORIAL("bl_has_seen_discovery_tutorial",false),	//next disovery에 대한 튜토리얼을 보여줬는가
		BL_USE_NEW_ADDITIONAL_INTRODUCTION("use_new_additional_introduction",false),
		STR_COMMUNITY_REQUEST_EXPOSURE_SETTING("community_request_exposure_setting"),	//커뮤니티 노출 설정

		BL_SEEN_UNLOCK_PROFILE_LOOKED_DIALOG("bl_seen_unlock_profile_looked_dialog", false),	//구슬소진으로 열람된 최조의 대화상자를 보여줬는가
		BL_TOOLTIP_SEEN_PROFILE_LOOKED_LIST("bl_tooltip_seen_profile_looked_list", false),	//열람 리스트에 대한 툴팁 노출했는가
		BL_SEEN_NEW_ADDITIONAL_INTRODUCTION_UNLOCK_DIALOG("bl_seen_new_additional_introduction_unlock_dialog", false),		//소개 두번째 확장영역에 대한 대화상자를 보여줬는가

		STR_VIDEO_CALL_SELECTED_FILTER("str_video_call_selected_filter"),	//영상통화 선택된 필터ID
		STR_LIVE_DATING_SELECTED_MAKEUP("str_live_dating_selected_makeup"),	//라이브소개팅 선택된 메이크업 필터ID
		LONG_NOTIFICATION_CHANNEL_LIST_VERSION("long_notification_channel_list_version"), //Push Notification Channel List Version
		BL_IS_RECORDED_INSTALL_IN_STATISTICS("bl_is_recorded_install_in_statistics", false),	// 통계에 Install 로 기록되었는가
		INT_LAST_APP_VERSION("int_last_app_version", false),	// 마지막 버전

		BL_IS_LIVE_DATING_CAMERA_ENABLED("bl_is_live_dating_camera_enabled"),	//전면카메라강제사용
		STRING_LIVE_DATING_LAST_ROOM_TYPE("string_live_dating_last_room_type"),	//라이브소개팅 마지막 방 타입
		BL_IS_LIVE_DATING_HOST_ESTABLISHING("bl_is_live_dating_host_establishing"),	//호스트 생성중
		BL_SEEN_FEED_CREATE_WARNING("bl_seen_feed_create_warning"),	//피드생성중 경고 안내

		BL_SEEN_LIVE_CREATE_WARNING("bl_seen_live_create_warning"),	//라이브 생성중 경고 안내
		BL_SEEN_PROFILE_EDIT_WARNING("bl_seen_profile_edit_warning"),	//프로필 편집 경고 안내
		BL_TOOLTIP_SEEN_MAKEUP("bl_tooltip_seen_makeup"),	// 메이크업 필터선택안내를 보여줬는가

		BL_SEEN_DONATION_TTS_NEW_LABEL("bl_seen_donation_tts_new_label"),	// 후원 TTS "새로운" 라벨을 확인했는가

		BL_SEEN_CRUSH_ONBOARDING("bl_seen_crush_onboarding"),	//	크러쉬의 등록온보딩을 확인했는가

		/**
		 * 톡 설정 > 알림 배지값
		 */
		PREF_KEY_MATCH_SETTING_BADGE(".badge.data.source.BadgeDataSource.MATCH_SETTING_BADGE"),
		;


		/**
		 * Name under which the value is stored in the preferences file; every typed accessor
		 * passes it straight to SharedPreferences.
		 */
		public String code;
		/**
		 * When true, clear() removes the entry; when false, the entry survives clear(), as the
		 * version, credential and many tutorial-seen flags do.
		 */
		public boolean clearable;

		/**
		 * The one-argument form makes the key clearable.
		 */
		KEY(String code) {
			this(code, true, false);
		}

		/**
		 * Lets a key opt out of clear() by passing false.
		 */
		KEY(String code, boolean clearable) {
			this(code, clearable, false);
		}

		KEY(String code, boolean clearable, boolean isSqljetDependent) {

			this.code = code;
			this.clearable = clearable;
		}
	}

	/**
	 * 이 클래스는 Thread Safe 하지 않으므로 synchronized 적용을 해야 한다.
	 */
	private PrefManager() {
		// Context and resources come from GlamApp's static fields, so the first getInstance() call
		// needs GlamApp.appContext to hold a Context. The preferences object and its editor are
		// fetched once and kept.
		this.context = GlamApp.appContext;
		this.resources = GlamApp.appResources;
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
		this.editor = preferences.edit();

		// Registration has to come before migrate(), which only walks steps already in the
		// migrations map. That map is a field initializer, so it exists before the constructor
		// body runs. addMigration drops any step whose range the stored version has already
		// passed.
		addMigration(MIGRATION_0_1);

		// 모든 마이그레이션을 체크 (사실 내부적으로 다 쓸수 있음)
		migrate();
	}

	/**
	 * For each registered step, runs it when the stored version is at or below its startVersion,
	 * then records its endVersion as the new version.
	 */
	public void migrate() {
		Iterator<Integer> migrationVersionIterator = migrations.keySet().iterator();
		while(migrationVersionIterator.hasNext()) {
			Integer strVersion = migrationVersionIterator.next();
			PreferenceMigration preferenceMigration = migrations.get(strVersion);
			// The version is re-read on every pass, so a version written by one step is seen when
			// the next step is checked. Example: a fresh install reads 0, so MIGRATION_0_1 (0 to
			// 1) runs and 1 is stored. On later launches addMigration refuses to register that
			// step.
			int version = getInt(KEY.INT_PREFERENCE_CURRENT_VERSION);

			if(version <= preferenceMigration.startVersion) {
				preferenceMigration.migrate(preferences);

				putInt(KEY.INT_PREFERENCE_CURRENT_VERSION, preferenceMigration.endVersion);
			}
		}
	}

	/**
	 * Keyed by startVersion, so adding a second step with the same start replaces the first one.
	 */
	private final ConcurrentHashMap<Integer, PreferenceMigration> migrations = new ConcurrentHashMap<Integer, PreferenceMigration>();

	/**
	 * The 0-to-1 step copies the prepared credential JSON and its out-at time from the
	 * SecurePreferences store into the plain preferences file.
	 */
	public static PreferenceMigration MIGRATION_0_1 = new PreferenceMigration(0, 1) {
		@Override
		public void migrate(SharedPreferences preferences) {
			// preference 최초 버전만 SecurePreference 조회
			// 이후 SecurePreference 는 만들지 않음.

			SharedPreferences securePreferences = null;

			// Both the password from the app config and the context come from
			// GlamApp.instanceHolder. Any exception here is logged and leaves securePreferences
			// null.
			try {
				String preferenceKey     = GlamApp.instanceHolder.get().getAppConfig().getSecurePreferencePassword();
				Context context = GlamApp.instanceHolder.get().getApplicationContext();

				securePreferences = new SecurePreferences(context, preferenceKey, null);

			} catch (Exception e) {
				e.printStackTrace();

				AppLogger.logException(e);
			}
			// Without the secure store there is nothing to copy. migrate() still advances the
			// version to 1 after this returns, so the step is not tried again.
			if(securePreferences == null) {
				return;
			}

			SharedPreferences.Editor editor = preferences.edit();

			// The secure store uses key names that differ from the KEY codes in the plain file, so
			// each value is read under its old name and written under the KEY code.
			String onlyVerifiedKey = "str_prepared_credential_json";
			String strPreparedCredentialJSON = securePreferences.getString(onlyVerifiedKey, "");
			String exsitStrPreparedCredentialJSONValue = preferences.getString(KEY.STR_PREPARED_CREDENTIAL_JSON.code, "");

			long preparedCredentialOutAt = 0L;
			// Read in its own try, so a failure reading the long does not stop the string copy. On
			// failure the value stays 0 and is not copied.
			try {
				preparedCredentialOutAt = securePreferences.getLong(
						"long_prepared_credential_out_at", 0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			long existedPreparedCredentialOutAtValue = preferences.getLong(KEY.LONG_PREPARED_CREDENTIAL_OUT_AT.code, 0);


			// Copies only when the plain file has no credential and the secure store has one, so a
			// credential already written by update(PreparedCredential) is never overwritten.
			if(TextUtils.isEmpty(exsitStrPreparedCredentialJSONValue) && !TextUtils.isEmpty(strPreparedCredentialJSON)) {
				editor.putString(KEY.STR_PREPARED_CREDENTIAL_JSON.code, strPreparedCredentialJSON).commit();
			}

			// The same rule holds for the time: it is copied only when the plain value is 0 and
			// the secure value is not.
			if(existedPreparedCredentialOutAtValue == 0 && preparedCredentialOutAt != 0) {
				editor.putLong(KEY.LONG_PREPARED_CREDENTIAL_OUT_AT.code, preparedCredentialOutAt).commit();
			}
		}
	};

	/**
	 * Registers each step through the single-step overload, so the same version filter applies to
	 * every one.
	 */
	public void addMigration(PreferenceMigration... preferenceMigrations) {
		for (PreferenceMigration preferenceMigration : preferenceMigrations) {
			addMigration(preferenceMigration);
		}
	}
	/**
	 *  단계적 migrator를 추가 합니다.
	 * @param m 추가할 migrator
	 */
	public void addMigration(PreferenceMigration m) {
		// A missing version reads as 0.
		int currentPreferenceVersion = getInt(KEY.INT_PREFERENCE_CURRENT_VERSION);

		int startVersion = m.startVersion;
		int endVersion = m.endVersion;

		// Skips a step the stored version has moved past. With version 1, a 0-to-1 step fails the
		// first test (1 > 0) and is dropped. A 1-to-2 step passes both tests (1 > 1 is false, 1 >=
		// 2 is false) and is kept.
		if(currentPreferenceVersion > startVersion || currentPreferenceVersion >= endVersion) {
			return;
		}
		migrations.put(startVersion, m);
	}

	/**
	 * The key argument plays no part; every key resolves to the same shared editor.
	 */
	private SharedPreferences.Editor getEditor(KEY key) {
		return editor;
	}

	/**
	 * Likewise, every key resolves to the single default preferences file.
	 */
	private SharedPreferences getPreferences(KEY key) {
		return preferences;
	}

	/**
	 * Removes the entry for every KEY whose clearable flag is true, then commits once. Left
	 * untouched are non-clearable keys, the prefixed earning and spending point entries, and any
	 * values written under raw string keys.
	 */
	public void clear() {
		for (KEY key : KEY.values()) {
			if (key.clearable) {
				getEditor(key).remove(key.code);
			}
		}
		editor.commit();
	}

	/**
	 * Copies one gateway response into local keys, then passes its user to update(UserResponse); a
	 * null response writes nothing. Every flag listed here is overwritten on each call, unlike the
	 * user fields, which are skipped when empty.
	 */
	public void update(GatewayResponse response) {
		if (response == null) {
			return;
		}

		putBoolean(KEY.BL_USER_JOIN_COMPLETE, response.data.join_stage.is_join);
		putInt(KEY.INT_CONNECTION_REFUND_HOURS, response.data.connection_refund_hours);
		putInt(KEY.INT_CONNECTION_REFUND_MESSAGE_COUNT, response.data.connection_refund_message_count);

		putBoolean(KEY.BL_AUTHORIZATION_FACEBOOK, response.data.renew_facebook_token);
		putBoolean(KEY.BL_GEM_UNIT_RENEWAL, response.data.is_gem_unit_renewal);
		putBoolean(KEY.BL_PROFILE_RATING_ENABLED, response.data.is_profile_rating_enabled);

		putBoolean(KEY.BL_DISPLAY_LAST_ACTIVITY_AT, response.data.high_unlock_test_group.display_last_activity_at);
		putBoolean(KEY.BL_FREE_UNLOCK, response.data.high_unlock_test_group.free_unlock);

		putBoolean(KEY.BL_STATION_TEST_D_DAY_COUNT, response.data.station_test_group.d_day_count);
		putBoolean(KEY.BL_STATION_TEST_BUTTON_TEXT, response.data.station_test_group.button_text);
		putBoolean(KEY.BL_STATION_TEST_USE_CARD_BUNCH, response.data.station_ui_test_group.use_card_bunch);
		putBoolean(KEY.IS_PROFILE_VIEW_ENABLED, response.data.is_profile_view_enabled);
		putBoolean(KEY.BL_USE_LIKE_RESEND, response.data.use_like_resend);
		putBoolean(KEY.BL_USE_NEW_ADDITIONAL_INTRODUCTION, response.data.use_new_additional_introduction);
		putBoolean(KEY.BL_HAS_UNREAD_REFUND, response.data.has_unread_refund);

		putLong(KEY.LONG_USER_JOIN_DATE_UTC, response.data.join_stage.created_at.getTime());

		// The invite link is stored only when non-empty, so an empty field keeps the link already
		// saved.
		if (response.data.download_link.length() > 0) {
			putString(KEY.STR_INVITE_DOWNLOAD_LINK, response.data.download_link);
		}

		// Each spending entry becomes its own key built from the spending prefix and its type
		// code. putSpendingPoint skips entries whose type is null.
		for (GatewayResponse.SpendingType spendingType : response.data.spending_type) {
			putSpendingPoint(spendingType.usage, spendingType.point);
		}

		for (GatewayResponse.StorePoints storePoints : response.data.earning_type.store_points) {
			putEarningPoint(storePoints.type, storePoints.point);
		}

		// Store points and free points both go through putEarningPoint with the same prefix. A
		// free point with the same type as a store point overwrites it, because it is written
		// later.
		for (GatewayResponse.FreePoints freePoints : response.data.earning_type.free_points) {
			putEarningPoint(freePoints.type, freePoints.point);
		}

		update(response.data.user);
	}

	/**
	 * Stores the credential as its toString() text together with out_at; a null argument leaves
	 * both keys as they are.
	 */
	public void update(PreparedCredential preparedCredential) {
		if (preparedCredential == null) {
			return;
		}

		putString(KEY.STR_PREPARED_CREDENTIAL_JSON, preparedCredential.toString());
		putLong(KEY.LONG_PREPARED_CREDENTIAL_OUT_AT, preparedCredential.out_at);
	}

	/**
	 * Updates the cached profile field by field. is_out and is_introduce_disable are always
	 * written. Strings are written only when non-empty and numbers only when non-zero, so a sparse
	 * response leaves earlier values in place instead of blanking them.
	 */
	public void update(UserResponse userResponse) {
		if (userResponse == null) {
			return;
		}

		putBoolean(KEY.BL_USER_OUT, userResponse.is_out);

		if (!TextUtils.isEmpty(userResponse.id)) {
			putString(KEY.STR_USER_ID, userResponse.id);
		}

		if (!TextUtils.isEmpty(userResponse.nickname)) {
			putString(KEY.STR_USER_NICKNAME, userResponse.nickname);
		}

		if (!TextUtils.isEmpty(userResponse.birthday)) {
			putString(KEY.STR_USER_BIRTHDAY, userResponse.birthday);
		}

		if (userResponse.age != 0) {
			putInt(KEY.INT_USER_AGE, userResponse.age);
		}

		if (userResponse.gender != null) {
			putString(KEY.STR_USER_GENDER_CODE, userResponse.gender.getCode());
		}

		// Only the first picture supplies the image paths. The upload flag is set to true here
		// when that picture is not a default one, and is never set back to false here.
		if (userResponse.pictures.size() > 0) {
			PhotoResponse photoResponse = userResponse.pictures.get(0);
			putString(KEY.STR_USER_IMG_ORIGNAL_PATH, photoResponse.path);
			putString(KEY.STR_USER_IMG_THUMBNAIL_PATH, photoResponse.path_small);

			if(!photoResponse.is_default) {
				PrefManager.getInstance().putBoolean(KEY.BL_IS_USER_IMG_UPLOADED, true);
			}
		}

		if (userResponse.level != 0) {
			putInt(KEY.INT_USER_LEVEL, userResponse.level);
		}

		if (!TextUtils.isEmpty(userResponse.region)) {
			putString(KEY.STR_USER_REGION, userResponse.region);
		}

		if(!TextUtils.isEmpty(userResponse.current_region)) {
			putString(KEY.STR_USER_CURRENT_REGION, userResponse.current_region);
		}

		// Latitude and longitude are written together when either one is non-zero, each narrowed
		// to float. A position of exactly 0,0 is treated as missing.
		if (userResponse.lat != 0 || userResponse.lon != 0) {
			putFloat(KEY.FLOAT_USER_LAT, (float)userResponse.lat);
			putFloat(KEY.FLOAT_USER_LON, (float)userResponse.lon);
		}

		// The previous count is read before the write so a change can be detected. Example: with 3
		// stored, a response of 5 writes 5 and posts an event carrying 5. A response of 3 writes 3
		// and posts nothing. A response of 0 skips the block entirely.
		if(userResponse.visible_picture_count != 0) {
			int lastPictureCount = getInt(KEY.INT_USER_VISIBLE_PICTURE_COUNT);
			putInt(KEY.INT_USER_VISIBLE_PICTURE_COUNT, userResponse.visible_picture_count);

			if(lastPictureCount != userResponse.visible_picture_count) {
				EventBusUtils.getFromCreateToDestoryEventBus().post(new EventBusVisiblePictureCountChanged(userResponse.visible_picture_count));
			}
		}

		putBoolean(KEY.BL_USER_INTRODUCE_DISABLE, userResponse.is_introduce_disable);
	}

	/**
	 * Returns the stored earning point for a type. It falls back to the type's own getPoint() both
	 * when nothing is stored and when the read throws.
	 */
	public int getEarningPoint(UsagePointType pointType) {
		try {
			return preferences.getInt(getEarningKey(pointType), pointType.getPoint());
		} catch (RuntimeException e) {
			AppLogger.logException(e);
		}

		return pointType.getPoint();
	}

	/**
	 * Same lookup by a raw code with a caller-given default; the code gets the same prefix as in
	 * getEarningKey.
	 */
	public int getEarningPoint(String key, int defaultValue) {
		try {
			return preferences.getInt(getEarningKey(key), defaultValue);
		} catch (RuntimeException e) {
			AppLogger.logException(e);
		}

		return defaultValue;
	}

	/**
	 * A null type writes nothing; otherwise the point is committed at once under the prefixed key.
	 */
	private void putEarningPoint(UsagePointType pointType, int point) {
		if (pointType == null) {
			return;
		}

		editor.putInt(getEarningKey(pointType), point).commit();
	}

	/**
	 * The key is the prefix followed by getCode(), so earning entries stay apart from spending
	 * entries and from KEY codes.
	 */
	private String getEarningKey(UsagePointType pointType) {
		return PREFIX_EARNING_POINT + pointType.getCode();
	}

	private String getEarningKey(String code) {
		return PREFIX_EARNING_POINT + code;
	}

	private static final String PREFIX_EARNING_POINT = "glam_earning_point_";

	/**
	 * Returns the stored spending point for a type, defaulting to its getPoint() when the entry is
	 * missing or the read fails.
	 */
	public int getSpendingPoint(UsagePointType pointType) {
		try {
			return preferences.getInt(getKey(pointType), pointType.getPoint());
		} catch (RuntimeException e) {
			AppLogger.logException(e);
		}

		return pointType.getPoint();
	}

	/**
	 * Uses the same spending prefix as UsagePointType, so a MatchTargetType and a UsagePointType
	 * with equal codes read the same stored value.
	 */
	public int getSpendingPoint(MatchTargetType matchTargetType) {
		try {
			return preferences.getInt(getKey(matchTargetType), matchTargetType.getPoint());
		} catch (RuntimeException e) {
			AppLogger.logException(e);
		}

		return matchTargetType.getPoint();
	}

	/**
	 * A null type writes nothing. update(GatewayResponse) is the only caller shown, once per
	 * spending entry.
	 */
	private void putSpendingPoint(UsagePointType pointType, int point) {
		if (pointType == null) {
			return;
		}

		editor.putInt(getKey(pointType), point).commit();
	}

	private String getKey(UsagePointType pointType) {
		return PREFIX_SPENDING_POINT + pointType.getCode();
	}

	private String getKey(MatchTargetType matchTargetType) {
		return PREFIX_SPENDING_POINT + matchTargetType.getCode();
	}

	private static final String PREFIX_SPENDING_POINT = "glam_spending_point_";

	/**
	 * A missing value reads as false.
	 */
	public boolean getBoolean(KEY key) {
		return getBoolean(key, false);
	}

	/**
	 * Catching RuntimeException also covers the ClassCastException that SharedPreferences throws
	 * when the stored value has another type; the caller then gets def.
	 */
	public boolean getBoolean(KEY key, boolean def) {
		try {
			return getPreferences(key).getBoolean(key.code, def);
		} catch (RuntimeException e) {
			AppLogger.logException(e);
		}

		return def;
	}

	/**
	 * Raw-string form for names outside KEY, with the same log-and-default handling.
	 */
	public boolean getBoolean(String key, boolean def) {
		try {
			return preferences.getBoolean(key, def);
		} catch (RuntimeException e) {
			AppLogger.logException(e);
		}

		return def;
	}

	/**
	 * Write failures are logged and swallowed, so callers get no sign that the value was not
	 * saved.
	 */
	public void putBoolean(KEY key, boolean val) {
		try {
			getEditor(key).putBoolean(key.code, val).commit();
		} catch (RuntimeException e) {
			AppLogger.logException(e);
		}
	}

	public void putBoolean(String key, boolean val) {
		try {
			editor.putBoolean(key, val).commit();
		} catch (RuntimeException e) {
			AppLogger.logException(e);
		}
	}

	/**
	 * A missing value reads as 0.0f.
	 */
	public float getFloat(KEY key) {
		return getFloat(key, 0.0f);
	}

	public float getFloat(KEY key, float def) {
		try {
			return getPreferences(key).getFloat(key.code, def);
		} catch (RuntimeException e) {
			AppLogger.logException(e);
		}

		return def;
	}

	public void putFloat(KEY key, float val) {
		try {
			getEditor(key).putFloat(key.code, val).commit();
		} catch (RuntimeException e) {
			AppLogger.logException(e);
		}
	}

	/**
	 * A missing value reads as 0, which migrate() and addMigration rely on for the version key.
	 */
	public int getInt(KEY key) {
		return getInt(key, 0);
	}

	public int getInt(KEY key, int def) {
		try {
			return getPreferences(key).getInt(key.code, def);
		} catch (RuntimeException e) {
			AppLogger.logException(e);
		}

		return def;
	}

	public void putInt(KEY key, int val) {
		try {
			getEditor(key).putInt(key.code, val).commit();
		} catch (RuntimeException e) {
			AppLogger.logException(e);
		}
	}

	/**
	 * A missing value reads as 0.
	 */
	public long getLong(KEY key) {
		return getLong(key, 0);
	}

	/**
	 * Delegates to the raw-string form so KEY and string callers share one error path.
	 */
	public long getLong(KEY key, long def) {
		return getLong(key.code, def);
	}

	/**
	 * Delegates to the raw-string putLong, which commits at once and logs failures.
	 */
	public void putLong(KEY key, long val) {
		putLong(key.code, val);
	}

	/**
	 * A missing value reads as an empty string.
	 */
	public String getString(KEY key) {
		return getString(key, "");
	}

	public String getString(KEY key, String def) {
		try {
			return getPreferences(key).getString(key.code, def);
		} catch (RuntimeException e) {
			AppLogger.logException(e);
		}

		return def;
	}

	public String getCurrentRegion() {
		return getString(KEY.STR_USER_CURRENT_REGION);
	}

	public String getUserId() {
		return getString(KEY.STR_USER_ID);
	}

	public String getString(String key, String def) {
		try {
			return preferences.getString(key, def);
		} catch (RuntimeException e) {
			AppLogger.logException(e);
		}

		return def;
	}

	/**
	 * A null value removes the key instead of storing it, so later reads get the caller's default.
	 */
	public void putString(KEY key, String val) {
		if (val == null) {
			remove(key);
			return;
		}

		try {
			getEditor(key).putString(key.code, val).commit();
		} catch (RuntimeException e) {
			AppLogger.logException(e);
		}
	}

	public void putString(String key, String val) {
		try {
			editor.putString(key, val).commit();
		} catch (RuntimeException e) {
			AppLogger.logException(e);
		}
	}

	/**
	 * The removal is committed at once.
	 */
	public void remove(KEY key) {
		getEditor(key).remove(key.code).commit();
	}

	/**
	 * A null array does nothing. Each key commits on its own, so if one removal throws partway,
	 * the earlier keys are already removed.
	 */
	public void remove(KEY ... keys) {
		if (keys == null) {
			return;
		}

		for (KEY key : keys) {
			getEditor(key).remove(key.code).commit();
		}
	}

	/**
	 * Shared by the KEY-based getLong overloads; a type mismatch or other runtime error returns
	 * def.
	 */
	public long getLong(String key, long def) {
		try {
			return preferences.getLong(key, def);
		} catch (RuntimeException e) {
			AppLogger.logException(e);
		}

		return def;
	}

	/**
	 * Shared by putLong(KEY, long); commits at once through the shared editor.
	 */
	public void putLong(String key, long val) {
		try {
			editor.putLong(key, val).commit();
		} catch (RuntimeException e) {
			AppLogger.logException(e);
		}
	}
}
