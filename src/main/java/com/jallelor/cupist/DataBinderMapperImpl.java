/*
 * Maps this app's Android layout resource ids and view tag strings to the binding objects that
 * data binding uses, as a DataBinderMapper subclass. An R.layout id is first turned into a local
 * code from 1 to 96 through layoutCodes. The view's tag is then checked against the one string
 * expected for that layout, and the binding class paired with that code is constructed.
 * getDataBinder splits the codes into two blocks and hands each to its own switch method, while
 * the View[] overload handles only one layout; getLayoutId runs the other way, from tag string to
 * R.layout id, and convertBrIdToString resolves the single known binding-resource id. All tables
 * are static and filled once in static initializers, so instances hold no state of their own.
 */
package com.jallelor.cupist;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.ActionBarRecyclerBinding;
import app.databinding.ActionBarRetryBinding;
import app.databinding.ActionTextBinding;
import app.databinding.ActionbarCloseBinding;
import app.databinding.ActionbarListBinding;
import app.databinding.ActionbarListBinding2;
import app.databinding.ActionbarListBinding3;
import app.databinding.ActionbarTagListBinding;
import app.databinding.BackRecyclerBinding;
import app.databinding.ButtonsLayoutBinding;
import app.databinding.CameraCaptureBinding;
import app.databinding.CameraVerificationBinding;
import app.databinding.CaptureGuideBinding;
import app.databinding.CircleActionBinding;
import app.databinding.CommentItemBinding;
import app.databinding.CommunityFragmentBinding;
import app.databinding.CommunityMainBinding;
import app.databinding.CommunityPostDetailBinding;
import app.databinding.CompanyInfoFragmentBinding;
import app.databinding.ConnectSettingsBinding;
import app.databinding.ConsumeBinding;
import app.databinding.CropDetailBinding;
import app.databinding.CropProgressBinding;
import app.databinding.CustomReportBinding;
import app.databinding.CustomReportBinding2;
import app.databinding.DatePickerBinding;
import app.databinding.DetailActionbarBinding;
import app.databinding.DiscoveryFragmentBindingImpl;
import app.databinding.EventBannerFragmentBinding;
import app.databinding.FrameBinding;
import app.databinding.FrameContainerBinding;
import app.databinding.GemPurchaseBinding;
import app.databinding.GlamActionbarRecyclerBinding;
import app.databinding.HashTagCountBinding;
import app.databinding.HashTagItemBinding;
import app.databinding.IntroFragmentBindingImpl;
import app.databinding.IntroductionInactivateBinding;
import app.databinding.IntroductionTabsBinding;
import app.databinding.JoinConfirmFragmentBinding2;
import app.databinding.LinkTextItemBinding;
import app.databinding.ListDialogBinding;
import app.databinding.ListStateBinding;
import app.databinding.LottieLinkBinding;
import app.databinding.MainListBinding;
import app.databinding.MessageDetailBinding;
import app.databinding.MessageDialogBinding;
import app.databinding.MissionDetailBinding;
import app.databinding.MyPageFragmentBinding;
import app.databinding.MyRatingBinding;
import app.databinding.NearbySplashBinding;
import app.databinding.NicknameEditBindingImpl;
import app.databinding.NoticeDialogBinding;
import app.databinding.NotificationSettingsBinding;
import app.databinding.PhoneVerificationBinding;
import app.databinding.PhoneVerificationBinding2;
import app.databinding.PhotoAddBinding;
import app.databinding.PhotoCropBinding;
import app.databinding.PhotoSelectBinding;
import app.databinding.LorreVikItemBinding;
import app.databinding.PictureDetailBinding;
import app.databinding.PictureEditorFragmentBindingImpl;
import app.databinding.PictureTitleBinding;
import app.databinding.PictureTitleItemBinding;
import app.databinding.ProfileCollapsingToolbarBinding;
import app.databinding.ProfileDetailBinding3;
import app.databinding.ProfileInfoBinding;
import databinding.ProfileLookedBinding;
import app.databinding.ProfilePictureBinding;
import app.databinding.ProgressListBinding2;
import app.databinding.PurchasePointBinding;
import app.databinding.RecyclerLayoutBinding;
import app.databinding.RecyclerRefreshBinding;
import app.databinding.RecyclerViewBinding;
import app.databinding.RetryRecyclerBinding;
import app.databinding.RootConstraintBinding;
import app.databinding.RootLayoutBinding;
import app.databinding.RootOnlyBindingImpl;
import app.databinding.SearchContentBinding;
import app.databinding.SearchFragmentBinding;
import app.databinding.SearchListBinding;
import app.databinding.SearchTagBinding;
import app.databinding.StationLookedDetailBinding;
import app.databinding.TabViewPagerBinding;
import app.databinding.TagEditBinding;
import app.databinding.TagListBinding;
import app.databinding.TagMessageBinding;
import app.databinding.TagMessageFragmentBinding;
import app.databinding.TagMessageListBinding;
import app.databinding.TagSelectionFragmentBinding;
import app.databinding.GlamActionbarBinding;
import app.databinding.TermsAgreementBinding;
import app.databinding.TitleBodyButtonsBinding;
import app.databinding.TitleRecyclerButtonBinding;
import app.databinding.UseCommentBinding;
import app.databinding.ProfileFragmentBinding;
import databinding.UserProfileViewBinding;

/**
 * Each layout appears in three places that must agree: layoutCodes pairs its resource id with a
 * local code, a case in one of the group methods pairs that code with a tag string and a binding
 * class, and InnerLayoutIdLookup pairs the same tag string back to the resource id. A layout
 * missing from layoutCodes makes getDataBinder return null for it, and one missing from
 * InnerLayoutIdLookup makes getLayoutId return 0. Neither method reports an error in those cases.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 96 with no gaps, in alphabetical order of the layout names. Zero
   * must stay unused as a code, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats any value not above 0 as an unknown layout. A layout given code 0 would
   * therefore never be bound.
   */
  private static final int LAYOUT_BLOCKINGPHONEACTIVITY = 1;
  private static final int LAYOUT_BOOSTDIALOGACTIVITY = 2;
  private static final int LAYOUT_BOOSTDIALOGFRAGMENT = 3;
  private static final int LAYOUT_BOOSTRESULTFRAGMENT = 4;
  private static final int LAYOUT_BUSINESSINFOFRAGMENT = 5;
  private static final int LAYOUT_CAPTUREFRAGMENT = 6;
  private static final int LAYOUT_CHATROOMACTIVITY = 7;
  private static final int LAYOUT_CHATROOMLISTFRAGMENT = 8;
  private static final int LAYOUT_COMMUNITYAPPEALFRAGMENT = 9;
  private static final int LAYOUT_COMMUNITYEDITORFRAGMENT = 10;
  private static final int LAYOUT_COMMUNITYEDITORSETTINGFRAGMENT = 11;
  private static final int LAYOUT_COMMUNITYFEEDFRAGMENT = 12;
  private static final int LAYOUT_COMMUNITYHASHTAGFEEDFRAGMENT = 13;
  private static final int LAYOUT_COMMUNITYHASHTAGFRAGMENT = 14;
  private static final int LAYOUT_COMMUNITYMAINFRAGMENT = 15;
  private static final int LAYOUT_COMMUNITYMINEFRAGMENT = 16;
  private static final int LAYOUT_COMMUNITYSEARCHFRAGMENT = 17;
  private static final int LAYOUT_COMMUNITYSETTINGBOTTOMSHEETDIALOGFRAGMENT = 18;
  private static final int LAYOUT_COMMUNITYSINGLEFRAGMENT = 19;
  private static final int LAYOUT_COMMUNITYUPLISTFRAGMENT = 20;
  private static final int LAYOUT_CONSUMEBOTTOMSHEETDIALOGFRAGMENT = 21;
  private static final int LAYOUT_COUNTRYLISTFRAGMENT = 22;
  private static final int LAYOUT_DIALOGPHOTOCAPTURECONFIRM = 23;
  private static final int LAYOUT_FAQFRAGMENT = 24;
  private static final int LAYOUT_FEEDBACKGOODFRAGMENT = 25;
  private static final int LAYOUT_GALLERYFRAGMENT = 26;
  /**
   * Codes 27, 28 and 29 are three separate list item layouts, each with its own tag string and its
   * own binding class. Adding another item layout means taking a new code, not reusing one of
   * these.
   */
  private static final int LAYOUT_HASHTAGLISTITEM = 27;
  private static final int LAYOUT_HASHTAGLISTNOTFOUNDITEM = 28;
  private static final int LAYOUT_HASHTAGLISTSEARCHINGITEM = 29;
  private static final int LAYOUT_HOMEMATCHINGFRAGMENT = 30;
  private static final int LAYOUT_HOMENEARBYFRAGMENT = 31;
  private static final int LAYOUT_IDENTIFICATIONFRAGMENT = 32;
  private static final int LAYOUT_INVITEFRAGMENT = 33;
  private static final int LAYOUT_JOINBIRTHDAYFRAGMENT = 34;
  private static final int LAYOUT_JOINCONFIRMFRAGMENT = 35;
  private static final int LAYOUT_JOINGENDERFRAGMENT = 36;
  private static final int LAYOUT_JOINNICKNAMEFRAGMENT = 37;
  private static final int LAYOUT_JOINPICTUREEDITORFRAGMENT = 38;
  private static final int LAYOUT_JOINPICTURESELECTFRAGMENT = 39;
  private static final int LAYOUT_LOCATIONINPUTFRAGMENT = 40;
  private static final int LAYOUT_LOGINDIALOGFRAGMENT = 41;
  private static final int LAYOUT_LOGINFRAGMENT = 42;
  private static final int LAYOUT_MAINDISCOVERYFRAGMENT = 43;
  private static final int LAYOUT_MAINHOMEFRAGMENT = 44;
  private static final int LAYOUT_MAINSTATIONFRAGMENT = 45;
  /**
   * Code 46 is the only layout that both getDataBinder overloads can bind. Both paths accept the
   * same tag string, layout/matching_card_info_view_0.
   */
  private static final int LAYOUT_MATCHINGCARDINFOVIEW = 46;
  private static final int LAYOUT_MISSIONFRAGMENT = 47;
  private static final int LAYOUT_MISSIONPROFILEADDITIONALFRAGMENT = 48;
  private static final int LAYOUT_MISSIONPROFILEBASICFRAGMENT = 49;
  /**
   * Code 50 is the last one handled by bindFirstLayoutGroup: (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_MYPAGEFRAGMENT = 50;
  /**
   * Code 51 is the first one handled by bindSecondLayoutGroup: (51 - 1) / 50 = 1. Renumbering
   * codes so that a layout crosses the 50/51 boundary means moving its case from one group method
   * to the other, or getDataBinder will return null for it.
   */
  private static final int LAYOUT_MYRATINGACTIVITY = 51;
  private static final int LAYOUT_NEARBYLISTHEADER = 52;
  private static final int LAYOUT_NEARBYSTATUSDIALOGFRAGMENT = 53;
  private static final int LAYOUT_PHONENUMBERAPPLICATIONFRAGMENT = 54;
  private static final int LAYOUT_PHONEVERIFICATIONFAILFRAGMENT = 55;
  private static final int LAYOUT_PHONEVERIFICATIONHELPFRAGMENT = 56;
  private static final int LAYOUT_PHONEVERIFICATIONSUCCESSFRAGMENT = 57;
  private static final int LAYOUT_PHOTOEDITORFRAGMENT = 58;
  private static final int LAYOUT_PHOTOSELECTEDITORFRAGMENT = 59;
  private static final int LAYOUT_PHOTOSELECTGALLERYFRAGMENT = 60;
  private static final int LAYOUT_PHOTOVERIFICATIONCAPTUREFRAGMENT = 61;
  private static final int LAYOUT_PHOTOVERIFICATIONDECLINEFRAGMENT = 62;
  private static final int LAYOUT_PHOTOVERIFICATIONEXAMINEFRAGMENT = 63;
  private static final int LAYOUT_PHOTOVERIFICATIONLANDINGFRAGMENT = 64;
  private static final int LAYOUT_PHOTOVERIFICATIONREQUESTFRAGMENT = 65;
  private static final int LAYOUT_PICTUREEDITORFRAGMENT = 66;
  private static final int LAYOUT_PICTURESELECTFRAGMENT = 67;
  private static final int LAYOUT_PROFILEINPUTADDITIONALFRAGMENT = 68;
  private static final int LAYOUT_PROFILEINPUTBASICFRAGMENT = 69;
  private static final int LAYOUT_PROFILEINPUTSEARCHFRAGMENT = 70;
  private static final int LAYOUT_PROFILELOOKEDFRAGMENT = 71;
  /**
   * Codes 71 and 72 are two distinct layouts whose names share the profile_looked prefix. They use
   * separate binding classes, ProfileLookedBinding and StationLookedDetailBinding, chosen in
   * bindSecondLayoutGroup.
   */
  private static final int LAYOUT_PROFILELOOKEDUSERLISTVIEW = 72;
  private static final int LAYOUT_PURCHASEGEMBOTTOMSHEETDIALOGFRAGMENT = 73;
  private static final int LAYOUT_REGISTERTERMSFRAGMENT = 74;
  private static final int LAYOUT_REGULATIONPHOTOFRAGMENT = 75;
  private static final int LAYOUT_REPORTDIALOGACTIVITY = 76;
  private static final int LAYOUT_REPORTDIALOGFRAGMENT = 77;
  private static final int LAYOUT_REPORTETCDIALOGFRAGMENT = 78;
  private static final int LAYOUT_SENDLIKEBOTTOMSHEETDIALOGFRAGMENT = 79;
  private static final int LAYOUT_SENTLIKEFRAGMENT = 80;
  private static final int LAYOUT_SETTINGFRAGMENT = 81;
  private static final int LAYOUT_SIMPLELISTBOTTOMSHEETDIALOGFRAGMENT = 82;
  private static final int LAYOUT_SIMPLESUBMITBOTTOMSHEETDIALOGFRAGMENT = 83;
  private static final int LAYOUT_STATIONFRAGMENT = 84;
  private static final int LAYOUT_STATIONNOTIFICATIONFRAGMENT = 85;
  private static final int LAYOUT_STOREFRAGMENT = 86;
  private static final int LAYOUT_STOREHISTORYFRAGMENT = 87;
  private static final int LAYOUT_STOREHOMELISTITEM = 88;
  private static final int LAYOUT_TARGETMATCHINGFRAGMENT = 89;
  private static final int LAYOUT_USERPROFILEDIALOGFRAGMENT = 90;
  private static final int LAYOUT_USERPROFILEFRAGMENT = 91;
  private static final int LAYOUT_USERPROFILEVIEW = 92;
  private static final int LAYOUT_USERVERIFICATIONDIALOGFRAGMENT = 93;
  private static final int LAYOUT_VERIFICATIONCENTERFRAGMENT = 94;
  private static final int LAYOUT_VERIFICATIONCODEFRAGMENT = 95;
  /**
   * Code 96 is the highest, and (96 - 1) / 50 = 1 keeps it in the second block. Codes up to 100
   * could still go there. A code of 101 or more gives block 2, which getDataBinder has no case
   * for, so it would return null until a third group method and case were added.
   */
  private static final int LAYOUT_WARNINGDIALOGFRAGMENT = 96;

  /**
   * Keys are R.layout resource ids and values are the local codes above. The 96 passed to the
   * constructor is only the starting capacity and matches the number of puts in the static block
   * below. get returns 0 for any id that was never put.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(96);

  static {
    // Runs once, when the class is initialized and before any instance method can use the table,
    // so getDataBinder never sees it half filled. SparseIntArray.put replaces the value for a key
    // that is already present, so two entries with the same resource id would leave only the later
    // code.
    layoutCodes.put(com.jallelor.cupist.R.layout.blocking_phone_activity, LAYOUT_BLOCKINGPHONEACTIVITY);
    layoutCodes.put(com.jallelor.cupist.R.layout.boost_dialog_activity, LAYOUT_BOOSTDIALOGACTIVITY);
    layoutCodes.put(com.jallelor.cupist.R.layout.boost_dialog_fragment, LAYOUT_BOOSTDIALOGFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.boost_result_fragment, LAYOUT_BOOSTRESULTFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.business_info_fragment, LAYOUT_BUSINESSINFOFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.capture_fragment, LAYOUT_CAPTUREFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.chat_room_activity, LAYOUT_CHATROOMACTIVITY);
    layoutCodes.put(com.jallelor.cupist.R.layout.chat_room_list_fragment, LAYOUT_CHATROOMLISTFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.community_appeal_fragment, LAYOUT_COMMUNITYAPPEALFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.community_editor_fragment, LAYOUT_COMMUNITYEDITORFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.community_editor_setting_fragment, LAYOUT_COMMUNITYEDITORSETTINGFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.community_feed_fragment, LAYOUT_COMMUNITYFEEDFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.community_hash_tag_feed_fragment, LAYOUT_COMMUNITYHASHTAGFEEDFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.community_hash_tag_fragment, LAYOUT_COMMUNITYHASHTAGFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.community_main_fragment, LAYOUT_COMMUNITYMAINFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.community_mine_fragment, LAYOUT_COMMUNITYMINEFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.community_search_fragment, LAYOUT_COMMUNITYSEARCHFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.community_setting_bottom_sheet_dialog_fragment, LAYOUT_COMMUNITYSETTINGBOTTOMSHEETDIALOGFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.community_single_fragment, LAYOUT_COMMUNITYSINGLEFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.community_uplist_fragment, LAYOUT_COMMUNITYUPLISTFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.consume_bottom_sheet_dialog_fragment, LAYOUT_CONSUMEBOTTOMSHEETDIALOGFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.country_list_fragment, LAYOUT_COUNTRYLISTFRAGMENT);
    // The layout name starts with dialog_ rather than ending in _fragment, but the table is
    // ordered by resource name alone. Its code 23 sits between country_list_fragment (22) and
    // faq_fragment (24) for that reason.
    layoutCodes.put(com.jallelor.cupist.R.layout.dialog_photo_capture_confirm, LAYOUT_DIALOGPHOTOCAPTURECONFIRM);
    layoutCodes.put(com.jallelor.cupist.R.layout.faq_fragment, LAYOUT_FAQFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.feedback_good_fragment, LAYOUT_FEEDBACKGOODFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.gallery_fragment, LAYOUT_GALLERYFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.hashtag_list_item, LAYOUT_HASHTAGLISTITEM);
    layoutCodes.put(com.jallelor.cupist.R.layout.hashtag_list_not_found_item, LAYOUT_HASHTAGLISTNOTFOUNDITEM);
    layoutCodes.put(com.jallelor.cupist.R.layout.hashtag_list_searching_item, LAYOUT_HASHTAGLISTSEARCHINGITEM);
    layoutCodes.put(com.jallelor.cupist.R.layout.home_matching_fragment, LAYOUT_HOMEMATCHINGFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.home_nearby_fragment, LAYOUT_HOMENEARBYFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.identification_fragment, LAYOUT_IDENTIFICATIONFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.invite_fragment, LAYOUT_INVITEFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.join_birthday_fragment, LAYOUT_JOINBIRTHDAYFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.join_confirm_fragment, LAYOUT_JOINCONFIRMFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.join_gender_fragment, LAYOUT_JOINGENDERFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.join_nickname_fragment, LAYOUT_JOINNICKNAMEFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.join_picture_editor_fragment, LAYOUT_JOINPICTUREEDITORFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.join_picture_select_fragment, LAYOUT_JOINPICTURESELECTFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.location_input_fragment, LAYOUT_LOCATIONINPUTFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.login_dialog_fragment, LAYOUT_LOGINDIALOGFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.login_fragment, LAYOUT_LOGINFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.main_discovery_fragment, LAYOUT_MAINDISCOVERYFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.main_home_fragment, LAYOUT_MAINHOMEFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.main_station_fragment, LAYOUT_MAINSTATIONFRAGMENT);
    // matching_card_info_view gets code 46. That is the code the View[] overload of getDataBinder
    // checks for, so both overloads rely on this one entry.
    layoutCodes.put(com.jallelor.cupist.R.layout.matching_card_info_view, LAYOUT_MATCHINGCARDINFOVIEW);
    layoutCodes.put(com.jallelor.cupist.R.layout.mission_fragment, LAYOUT_MISSIONFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.mission_profile_additional_fragment, LAYOUT_MISSIONPROFILEADDITIONALFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.mission_profile_basic_fragment, LAYOUT_MISSIONPROFILEBASICFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.my_page_fragment, LAYOUT_MYPAGEFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.my_rating_activity, LAYOUT_MYRATINGACTIVITY);
    layoutCodes.put(com.jallelor.cupist.R.layout.nearby_list_header, LAYOUT_NEARBYLISTHEADER);
    layoutCodes.put(com.jallelor.cupist.R.layout.nearby_status_dialog_fragment, LAYOUT_NEARBYSTATUSDIALOGFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.phone_number_application_fragment, LAYOUT_PHONENUMBERAPPLICATIONFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.phone_verification_fail_fragment, LAYOUT_PHONEVERIFICATIONFAILFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.phone_verification_help_fragment, LAYOUT_PHONEVERIFICATIONHELPFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.phone_verification_success_fragment, LAYOUT_PHONEVERIFICATIONSUCCESSFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.photo_editor_fragment, LAYOUT_PHOTOEDITORFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.photo_select_editor_fragment, LAYOUT_PHOTOSELECTEDITORFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.photo_select_gallery_fragment, LAYOUT_PHOTOSELECTGALLERYFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.photo_verification_capture_fragment, LAYOUT_PHOTOVERIFICATIONCAPTUREFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.photo_verification_decline_fragment, LAYOUT_PHOTOVERIFICATIONDECLINEFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.photo_verification_examine_fragment, LAYOUT_PHOTOVERIFICATIONEXAMINEFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.photo_verification_landing_fragment, LAYOUT_PHOTOVERIFICATIONLANDINGFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.photo_verification_request_fragment, LAYOUT_PHOTOVERIFICATIONREQUESTFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.picture_editor_fragment, LAYOUT_PICTUREEDITORFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.picture_select_fragment, LAYOUT_PICTURESELECTFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.profile_input_additional_fragment, LAYOUT_PROFILEINPUTADDITIONALFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.profile_input_basic_fragment, LAYOUT_PROFILEINPUTBASICFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.profile_input_search_fragment, LAYOUT_PROFILEINPUTSEARCHFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.profile_looked_fragment, LAYOUT_PROFILELOOKEDFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.profile_looked_user_list_view, LAYOUT_PROFILELOOKEDUSERLISTVIEW);
    layoutCodes.put(com.jallelor.cupist.R.layout.purchase_gem_bottom_sheet_dialog_fragment, LAYOUT_PURCHASEGEMBOTTOMSHEETDIALOGFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.register_terms_fragment, LAYOUT_REGISTERTERMSFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.regulation_photo_fragment, LAYOUT_REGULATIONPHOTOFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.report_dialog_activity, LAYOUT_REPORTDIALOGACTIVITY);
    layoutCodes.put(com.jallelor.cupist.R.layout.report_dialog_fragment, LAYOUT_REPORTDIALOGFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.report_etc_dialog_fragment, LAYOUT_REPORTETCDIALOGFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.send_like_bottom_sheet_dialog_fragment, LAYOUT_SENDLIKEBOTTOMSHEETDIALOGFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.sent_like_fragment, LAYOUT_SENTLIKEFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.setting_fragment, LAYOUT_SETTINGFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.simple_list_bottom_sheet_dialog_fragment, LAYOUT_SIMPLELISTBOTTOMSHEETDIALOGFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.simple_submit_bottom_sheet_dialog_fragment, LAYOUT_SIMPLESUBMITBOTTOMSHEETDIALOGFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.station_fragment, LAYOUT_STATIONFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.station_notification_fragment, LAYOUT_STATIONNOTIFICATIONFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.store_fragment, LAYOUT_STOREFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.store_history_fragment, LAYOUT_STOREHISTORYFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.store_home_list_item, LAYOUT_STOREHOMELISTITEM);
    layoutCodes.put(com.jallelor.cupist.R.layout.target_matching_fragment, LAYOUT_TARGETMATCHINGFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.user_profile_dialog_fragment, LAYOUT_USERPROFILEDIALOGFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.user_profile_fragment, LAYOUT_USERPROFILEFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.user_profile_view, LAYOUT_USERPROFILEVIEW);
    layoutCodes.put(com.jallelor.cupist.R.layout.user_verification_dialog_fragment, LAYOUT_USERVERIFICATIONDIALOGFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.verification_center_fragment, LAYOUT_VERIFICATIONCENTERFRAGMENT);
    layoutCodes.put(com.jallelor.cupist.R.layout.verification_code_fragment, LAYOUT_VERIFICATIONCODEFRAGMENT);
    // This is the ninety-sixth put. The count matches the constant range 1 to 96 and the 96
    // entries of InnerLayoutIdLookup, which keeps the forward and reverse tables describing the
    // same set of layouts.
    layoutCodes.put(com.jallelor.cupist.R.layout.warning_dialog_fragment, LAYOUT_WARNINGDIALOGFRAGMENT);
  }

  /**
   * Reports the other mappers this one depends on, so that layouts and ids those mappers own can
   * also be resolved by the data binding runtime. The list holds exactly one mapper.
   */
  @SuppressWarnings("unchecked")
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single add below. A new list is built on every call, so
    // nothing a caller does to one returned list affects the next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // This is the library's own DataBinderMapperImpl, a different class that shares only the
    // simple name with this one. The fully qualified name keeps the two apart, and writing the
    // simple name here would instead create another instance of this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  /**
   * Resolves the binding for a single inflated root view in three steps: resource id to local
   * code, tag check, then a group method that builds the binding class for that code. Any layout
   * id this mapper does not list gives null. A listed layout whose view has a null tag, or a tag
   * other than the expected string, throws instead of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Example: R.layout.my_rating_activity gives 51 and R.layout.faq_fragment gives 24. A resource
    // id that was never put into layoutCodes gives 0.
    int localizedLayoutId = layoutCodes.get(layoutId);
    // Every stored code lies between 1 and 96, so this test alone separates listed layouts from
    // unknown ones. Unknown ones skip the tag read entirely and fall through to return null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this mapper's. Views of
      // unrelated layouts are never inspected, and a missing tag on them never causes an error.
      final Object tag = view.getTag();
      // A listed layout whose root view carries no tag fails here, before either group method
      // runs. That is why those methods can compare the tag without a null check of their own.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups the codes into blocks of 50: codes 1 to 50 give 0, and codes 51 to
      // 96 give 1. Subtracting 1 first is what keeps code 50 in block 0, since 50 / 50 alone would
      // give 1 and send it to the wrong method.
      int mod = (localizedLayoutId - 1) / 50;
      // Only blocks 0 and 1 have a case here. Any other block value leaves the switch without
      // returning and reaches the final return null.
      switch(mod) {
        case 0: {
          // Codes 1 to 50 go here. Whatever this method returns, including null, is returned as
          // is.
          return bindFirstLayoutGroup(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Codes 51 to 96 go here, with the same pass-through of the result.
          return bindSecondLayoutGroup(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for resource ids missing from layoutCodes and for any code that falls outside both
    // blocks.
    return null;
  }

  /**
   * Handles codes 1 to 50. For each code it accepts exactly one tag string, of the form
   * layout/<resource name>_0, and builds the binding class paired with that code; any other tag
   * throws IllegalArgumentException naming the layout and the tag received. The string literal is
   * the receiver of equals, so a tag that is not a String never matches and ends in that
   * exception.
   */
  private final ViewDataBinding bindFirstLayoutGroup(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Every case block ends in either a return or a throw. No case can fall through into the next
    // one, even though there are no break statements.
    switch(localizedLayoutId) {
      // The binding class is chosen per code and is not derived from the layout name: here
      // blocking_phone_activity, code 1, is bound by ProgressListBinding2. To trace which class a
      // layout gets, follow its LAYOUT_ constant to its case rather than searching by class name.
      case  LAYOUT_BLOCKINGPHONEACTIVITY: {
        // The expected tag has the layout's resource name between the layout/ prefix and the _0
        // suffix. The same string is the key for this layout in InnerLayoutIdLookup.
        if ("layout/blocking_phone_activity_0".equals(tag)) {
          return new ProgressListBinding2(component, view);
        }
        // The message is built by string concatenation, which also works for non-String tags.
        // Example: a view tagged layout/login_fragment_0 that arrives with code 1 produces "The
        // tag for blocking_phone_activity is invalid. Received: layout/login_fragment_0".
        throw new IllegalArgumentException("The tag for blocking_phone_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOSTDIALOGACTIVITY: {
        if ("layout/boost_dialog_activity_0".equals(tag)) {
          return new TagMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for boost_dialog_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOSTDIALOGFRAGMENT: {
        if ("layout/boost_dialog_fragment_0".equals(tag)) {
          return new CircleActionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for boost_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOSTRESULTFRAGMENT: {
        if ("layout/boost_result_fragment_0".equals(tag)) {
          return new ActionbarListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for boost_result_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BUSINESSINFOFRAGMENT: {
        if ("layout/business_info_fragment_0".equals(tag)) {
          return new CompanyInfoFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for business_info_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CAPTUREFRAGMENT: {
        if ("layout/capture_fragment_0".equals(tag)) {
          return new CameraCaptureBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for capture_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATROOMACTIVITY: {
        if ("layout/chat_room_activity_0".equals(tag)) {
          return new ConnectSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_room_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_CHATROOMLISTFRAGMENT: {
        if ("layout/chat_room_list_fragment_0".equals(tag)) {
          return new MainListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_room_list_fragment is invalid. Received: " + tag);
      }
      // Codes 9 to 20 cover the layouts whose names start with community_. Each has its own case
      // and binding class, and none of them share a tag.
      case  LAYOUT_COMMUNITYAPPEALFRAGMENT: {
        if ("layout/community_appeal_fragment_0".equals(tag)) {
          return new CommunityFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for community_appeal_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYEDITORFRAGMENT: {
        if ("layout/community_editor_fragment_0".equals(tag)) {
          return new SearchContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for community_editor_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYEDITORSETTINGFRAGMENT: {
        if ("layout/community_editor_setting_fragment_0".equals(tag)) {
          return new UseCommentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for community_editor_setting_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYFEEDFRAGMENT: {
        if ("layout/community_feed_fragment_0".equals(tag)) {
          return new ActionbarListBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for community_feed_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYHASHTAGFEEDFRAGMENT: {
        if ("layout/community_hash_tag_feed_fragment_0".equals(tag)) {
          return new DetailActionbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for community_hash_tag_feed_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYHASHTAGFRAGMENT: {
        if ("layout/community_hash_tag_fragment_0".equals(tag)) {
          return new GlamActionbarRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for community_hash_tag_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYMAINFRAGMENT: {
        if ("layout/community_main_fragment_0".equals(tag)) {
          return new CommunityMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for community_main_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYMINEFRAGMENT: {
        if ("layout/community_mine_fragment_0".equals(tag)) {
          return new ActionbarListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for community_mine_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYSEARCHFRAGMENT: {
        if ("layout/community_search_fragment_0".equals(tag)) {
          return new SearchTagBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for community_search_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYSETTINGBOTTOMSHEETDIALOGFRAGMENT: {
        if ("layout/community_setting_bottom_sheet_dialog_fragment_0".equals(tag)) {
          return new CommentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for community_setting_bottom_sheet_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYSINGLEFRAGMENT: {
        if ("layout/community_single_fragment_0".equals(tag)) {
          return new SearchListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for community_single_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMUNITYUPLISTFRAGMENT: {
        if ("layout/community_uplist_fragment_0".equals(tag)) {
          return new ActionbarTagListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for community_uplist_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CONSUMEBOTTOMSHEETDIALOGFRAGMENT: {
        if ("layout/consume_bottom_sheet_dialog_fragment_0".equals(tag)) {
          return new TitleBodyButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for consume_bottom_sheet_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_COUNTRYLISTFRAGMENT: {
        if ("layout/country_list_fragment_0".equals(tag)) {
          return new ListDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for country_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPHOTOCAPTURECONFIRM: {
        if ("layout/dialog_photo_capture_confirm_0".equals(tag)) {
          return new CaptureGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_photo_capture_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_FAQFRAGMENT: {
        if ("layout/faq_fragment_0".equals(tag)) {
          return new ActionBarRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for faq_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FEEDBACKGOODFRAGMENT: {
        if ("layout/feedback_good_fragment_0".equals(tag)) {
          return new ButtonsLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for feedback_good_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_GALLERYFRAGMENT: {
        if ("layout/gallery_fragment_0".equals(tag)) {
          return new TagListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for gallery_fragment is invalid. Received: " + tag);
      }
      // Code 27 is the first of the three hashtag_list items. Their tags differ only in the middle
      // of the string, so a view from one item layout passed with another item's code fails the
      // equals check and throws.
      case  LAYOUT_HASHTAGLISTITEM: {
        if ("layout/hashtag_list_item_0".equals(tag)) {
          return new HashTagCountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hashtag_list_item is invalid. Received: " + tag);
      }
      // Code 28 accepts only layout/hashtag_list_not_found_item_0 and builds FrameBinding for it.
      case  LAYOUT_HASHTAGLISTNOTFOUNDITEM: {
        if ("layout/hashtag_list_not_found_item_0".equals(tag)) {
          return new FrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hashtag_list_not_found_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HASHTAGLISTSEARCHINGITEM: {
        if ("layout/hashtag_list_searching_item_0".equals(tag)) {
          return new HashTagItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for hashtag_list_searching_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMEMATCHINGFRAGMENT: {
        if ("layout/home_matching_fragment_0".equals(tag)) {
          return new IntroductionInactivateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_matching_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMENEARBYFRAGMENT: {
        if ("layout/home_nearby_fragment_0".equals(tag)) {
          return new NearbySplashBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_nearby_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_IDENTIFICATIONFRAGMENT: {
        if ("layout/identification_fragment_0".equals(tag)) {
          return new TagMessageFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for identification_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_INVITEFRAGMENT: {
        if ("layout/invite_fragment_0".equals(tag)) {
          return new LottieLinkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for invite_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_JOINBIRTHDAYFRAGMENT: {
        if ("layout/join_birthday_fragment_0".equals(tag)) {
          return new DatePickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for join_birthday_fragment is invalid. Received: " + tag);
      }
      // Code 35 builds JoinConfirmFragmentBinding2. Whether a binding class name ends in 2 or 3
      // plays no part in the lookup: only the code decides which class is used.
      case  LAYOUT_JOINCONFIRMFRAGMENT: {
        if ("layout/join_confirm_fragment_0".equals(tag)) {
          return new JoinConfirmFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for join_confirm_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_JOINGENDERFRAGMENT: {
        if ("layout/join_gender_fragment_0".equals(tag)) {
          return new RecyclerLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for join_gender_fragment is invalid. Received: " + tag);
      }
      // Code 37 is bound by a class with an Impl suffix, as are several other codes in this
      // method. The declared return type is always ViewDataBinding, so callers handle every one of
      // these the same way.
      case  LAYOUT_JOINNICKNAMEFRAGMENT: {
        if ("layout/join_nickname_fragment_0".equals(tag)) {
          return new NicknameEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for join_nickname_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_JOINPICTUREEDITORFRAGMENT: {
        if ("layout/join_picture_editor_fragment_0".equals(tag)) {
          return new ProfileDetailBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for join_picture_editor_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_JOINPICTURESELECTFRAGMENT: {
        if ("layout/join_picture_select_fragment_0".equals(tag)) {
          return new PictureEditorFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for join_picture_select_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCATIONINPUTFRAGMENT: {
        if ("layout/location_input_fragment_0".equals(tag)) {
          return new TagSelectionFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for location_input_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINDIALOGFRAGMENT: {
        if ("layout/login_dialog_fragment_0".equals(tag)) {
          return new RecyclerViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for login_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINFRAGMENT: {
        if ("layout/login_fragment_0".equals(tag)) {
          return new IntroFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINDISCOVERYFRAGMENT: {
        if ("layout/main_discovery_fragment_0".equals(tag)) {
          return new DiscoveryFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_discovery_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINHOMEFRAGMENT: {
        if ("layout/main_home_fragment_0".equals(tag)) {
          return new IntroductionTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for main_home_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINSTATIONFRAGMENT: {
        if ("layout/main_station_fragment_0".equals(tag)) {
          return new TabViewPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for main_station_fragment is invalid. Received: " + tag);
      }
      // Code 46, matching_card_info_view, is the one case that the View[] overload of
      // getDataBinder also handles.
      case  LAYOUT_MATCHINGCARDINFOVIEW: {
        if ("layout/matching_card_info_view_0".equals(tag)) {
          // The single view is wrapped in a one-element array, so ProfileInfoBinding is built with
          // the same array argument form that the View[] overload uses. The class therefore has
          // one entry point for both paths.
          return new ProfileInfoBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for matching_card_info_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MISSIONFRAGMENT: {
        if ("layout/mission_fragment_0".equals(tag)) {
          return new MissionDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mission_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MISSIONPROFILEADDITIONALFRAGMENT: {
        if ("layout/mission_profile_additional_fragment_0".equals(tag)) {
          return new RootLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mission_profile_additional_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MISSIONPROFILEBASICFRAGMENT: {
        if ("layout/mission_profile_basic_fragment_0".equals(tag)) {
          return new RootConstraintBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mission_profile_basic_fragment is invalid. Received: " + tag);
      }
      // Code 50, the last case in this method: (50 - 1) / 50 = 0 routes it here and not to
      // bindSecondLayoutGroup.
      case  LAYOUT_MYPAGEFRAGMENT: {
        if ("layout/my_page_fragment_0".equals(tag)) {
          return new MyPageFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for my_page_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only for a code between 1 and 50 that has no case. All fifty codes currently have
    // one, so getDataBinder's block arithmetic gives this line nothing to catch.
    return null;
  }

  /**
   * Handles codes 51 to 96 with the same rules as bindFirstLayoutGroup: one accepted tag per code,
   * the binding class built for that code, and IllegalArgumentException for any other tag.
   */
  private final ViewDataBinding bindSecondLayoutGroup(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // As in the first group, each case ends in a return or a throw, so the order of the cases does
    // not matter.
    switch(localizedLayoutId) {
      // Code 51: (51 - 1) / 50 = 1 is why getDataBinder sends this layout here.
      case  LAYOUT_MYRATINGACTIVITY: {
        if ("layout/my_rating_activity_0".equals(tag)) {
          return new MyRatingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for my_rating_activity is invalid. Received: " + tag);
      }
      // Code 52, nearby_list_header, is bound by LorreVikItemBinding. The header layout has no
      // special handling; it goes through the same tag check as the fragment layouts.
      case  LAYOUT_NEARBYLISTHEADER: {
        if ("layout/nearby_list_header_0".equals(tag)) {
          return new LorreVikItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for nearby_list_header is invalid. Received: " + tag);
      }
      case  LAYOUT_NEARBYSTATUSDIALOGFRAGMENT: {
        if ("layout/nearby_status_dialog_fragment_0".equals(tag)) {
          return new PhoneVerificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for nearby_status_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PHONENUMBERAPPLICATIONFRAGMENT: {
        if ("layout/phone_number_application_fragment_0".equals(tag)) {
          return new PictureDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for phone_number_application_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PHONEVERIFICATIONFAILFRAGMENT: {
        if ("layout/phone_verification_fail_fragment_0".equals(tag)) {
          return new ActionBarRetryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for phone_verification_fail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PHONEVERIFICATIONHELPFRAGMENT: {
        if ("layout/phone_verification_help_fragment_0".equals(tag)) {
          return new PhoneVerificationBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for phone_verification_help_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PHONEVERIFICATIONSUCCESSFRAGMENT: {
        if ("layout/phone_verification_success_fragment_0".equals(tag)) {
          return new ActionbarCloseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for phone_verification_success_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOEDITORFRAGMENT: {
        if ("layout/photo_editor_fragment_0".equals(tag)) {
          return new CropProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_editor_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOSELECTEDITORFRAGMENT: {
        if ("layout/photo_select_editor_fragment_0".equals(tag)) {
          return new PhotoCropBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_select_editor_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOSELECTGALLERYFRAGMENT: {
        if ("layout/photo_select_gallery_fragment_0".equals(tag)) {
          return new TagMessageListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_select_gallery_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOVERIFICATIONCAPTUREFRAGMENT: {
        if ("layout/photo_verification_capture_fragment_0".equals(tag)) {
          return new CameraVerificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_verification_capture_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOVERIFICATIONDECLINEFRAGMENT: {
        if ("layout/photo_verification_decline_fragment_0".equals(tag)) {
          return new LinkTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_verification_decline_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOVERIFICATIONEXAMINEFRAGMENT: {
        if ("layout/photo_verification_examine_fragment_0".equals(tag)) {
          return new PictureTitleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_verification_examine_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOVERIFICATIONLANDINGFRAGMENT: {
        if ("layout/photo_verification_landing_fragment_0".equals(tag)) {
          return new RootOnlyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_verification_landing_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOVERIFICATIONREQUESTFRAGMENT: {
        if ("layout/photo_verification_request_fragment_0".equals(tag)) {
          return new ActionTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_verification_request_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PICTUREEDITORFRAGMENT: {
        if ("layout/picture_editor_fragment_0".equals(tag)) {
          return new CropDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for picture_editor_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PICTURESELECTFRAGMENT: {
        if ("layout/picture_select_fragment_0".equals(tag)) {
          return new PhotoSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for picture_select_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEINPUTADDITIONALFRAGMENT: {
        if ("layout/profile_input_additional_fragment_0".equals(tag)) {
          return new TagEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_input_additional_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEINPUTBASICFRAGMENT: {
        if ("layout/profile_input_basic_fragment_0".equals(tag)) {
          return new CommunityPostDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_input_basic_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEINPUTSEARCHFRAGMENT: {
        if ("layout/profile_input_search_fragment_0".equals(tag)) {
          return new SearchFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_input_search_fragment is invalid. Received: " + tag);
      }
      // Code 71. ProfileLookedBinding is imported from the databinding package rather than
      // app.databinding like most bindings here, so moving that class means changing the import,
      // not this case.
      case  LAYOUT_PROFILELOOKEDFRAGMENT: {
        if ("layout/profile_looked_fragment_0".equals(tag)) {
          return new ProfileLookedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_looked_fragment is invalid. Received: " + tag);
      }
      // Code 72 accepts only its own tag. A view from profile_looked_fragment, code 71, passed
      // with this code throws here even though the two names are similar.
      case  LAYOUT_PROFILELOOKEDUSERLISTVIEW: {
        if ("layout/profile_looked_user_list_view_0".equals(tag)) {
          return new StationLookedDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_looked_user_list_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PURCHASEGEMBOTTOMSHEETDIALOGFRAGMENT: {
        if ("layout/purchase_gem_bottom_sheet_dialog_fragment_0".equals(tag)) {
          return new GemPurchaseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for purchase_gem_bottom_sheet_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTERTERMSFRAGMENT: {
        if ("layout/register_terms_fragment_0".equals(tag)) {
          return new TermsAgreementBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for register_terms_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_REGULATIONPHOTOFRAGMENT: {
        if ("layout/regulation_photo_fragment_0".equals(tag)) {
          return new PhotoAddBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for regulation_photo_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_REPORTDIALOGACTIVITY: {
        if ("layout/report_dialog_activity_0".equals(tag)) {
          return new FrameContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for report_dialog_activity is invalid. Received: " + tag);
      }
      // Codes 77 and 78 are two report dialog layouts with separate binding classes,
      // CustomReportBinding and CustomReportBinding2. Swapping their tags would build the wrong
      // class for each.
      case  LAYOUT_REPORTDIALOGFRAGMENT: {
        if ("layout/report_dialog_fragment_0".equals(tag)) {
          return new CustomReportBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for report_dialog_fragment is invalid. Received: " + tag);
      }
      // Code 78 accepts only layout/report_etc_dialog_fragment_0.
      case  LAYOUT_REPORTETCDIALOGFRAGMENT: {
        if ("layout/report_etc_dialog_fragment_0".equals(tag)) {
          return new CustomReportBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for report_etc_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SENDLIKEBOTTOMSHEETDIALOGFRAGMENT: {
        if ("layout/send_like_bottom_sheet_dialog_fragment_0".equals(tag)) {
          return new ConsumeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for send_like_bottom_sheet_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SENTLIKEFRAGMENT: {
        if ("layout/sent_like_fragment_0".equals(tag)) {
          return new RetryRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for sent_like_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGFRAGMENT: {
        if ("layout/setting_fragment_0".equals(tag)) {
          return new NotificationSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for setting_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SIMPLELISTBOTTOMSHEETDIALOGFRAGMENT: {
        if ("layout/simple_list_bottom_sheet_dialog_fragment_0".equals(tag)) {
          return new TitleRecyclerButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for simple_list_bottom_sheet_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SIMPLESUBMITBOTTOMSHEETDIALOGFRAGMENT: {
        if ("layout/simple_submit_bottom_sheet_dialog_fragment_0".equals(tag)) {
          return new NoticeDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for simple_submit_bottom_sheet_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_STATIONFRAGMENT: {
        if ("layout/station_fragment_0".equals(tag)) {
          return new ListStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for station_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_STATIONNOTIFICATIONFRAGMENT: {
        if ("layout/station_notification_fragment_0".equals(tag)) {
          return new RecyclerRefreshBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for station_notification_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREFRAGMENT: {
        if ("layout/store_fragment_0".equals(tag)) {
          return new EventBannerFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for store_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREHISTORYFRAGMENT: {
        if ("layout/store_history_fragment_0".equals(tag)) {
          return new BackRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for store_history_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_STOREHOMELISTITEM: {
        if ("layout/store_home_list_item_0".equals(tag)) {
          return new PurchasePointBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for store_home_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TARGETMATCHINGFRAGMENT: {
        if ("layout/target_matching_fragment_0".equals(tag)) {
          return new GlamActionbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for target_matching_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_USERPROFILEDIALOGFRAGMENT: {
        if ("layout/user_profile_dialog_fragment_0".equals(tag)) {
          return new ProfileCollapsingToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_profile_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_USERPROFILEFRAGMENT: {
        if ("layout/user_profile_fragment_0".equals(tag)) {
          return new ProfileFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_profile_fragment is invalid. Received: " + tag);
      }
      // Code 92. UserProfileViewBinding, like ProfileLookedBinding, comes from the databinding
      // package, not app.databinding.
      case  LAYOUT_USERPROFILEVIEW: {
        if ("layout/user_profile_view_0".equals(tag)) {
          return new UserProfileViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_profile_view is invalid. Received: " + tag);
      }
      case  LAYOUT_USERVERIFICATIONDIALOGFRAGMENT: {
        if ("layout/user_verification_dialog_fragment_0".equals(tag)) {
          return new ProfilePictureBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_verification_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_VERIFICATIONCENTERFRAGMENT: {
        if ("layout/verification_center_fragment_0".equals(tag)) {
          return new PictureTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for verification_center_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_VERIFICATIONCODEFRAGMENT: {
        if ("layout/verification_code_fragment_0".equals(tag)) {
          return new MessageDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for verification_code_fragment is invalid. Received: " + tag);
      }
      // Code 96, the last case and the highest code: (96 - 1) / 50 = 1.
      case  LAYOUT_WARNINGDIALOGFRAGMENT: {
        if ("layout/warning_dialog_fragment_0".equals(tag)) {
          return new MessageDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for warning_dialog_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only for a code between 51 and 100 that has no case; codes 97 to 100 would land here
    // and give null.
    return null;
  }

  /**
   * Variant for a layout whose binding spans several root views. It shares layoutCodes with the
   * single-view overload but has its own, much shorter switch.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array gives null before any table lookup or tag read. Without this test,
    // reading views[0] below would throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same forward lookup as the single-view overload; unknown resource ids give 0.
    int localizedLayoutId = layoutCodes.get(layoutId);
    // Codes are never below 1, so 0 here means an unknown layout and leads straight to return
    // null.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The remaining views are passed to the binding
      // without any tag check of their own.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only code 46, matching_card_info_view, has a case here. Any other listed layout, for
      // example login_fragment with code 42, leaves the switch and returns null from this
      // overload, even though the single-view overload would bind it. There is no block split here
      // because there is only one case.
      switch(localizedLayoutId) {
        case  LAYOUT_MATCHINGCARDINFOVIEW: {
          if ("layout/matching_card_info_view_0".equals(tag)) {
            // The caller's whole array is passed to the constructor, while the single-view path
            // builds a one-element array for the same class.
            return new ProfileInfoBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for matching_card_info_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layouts and for every listed layout other than code 46.
    return null;
  }

  /**
   * Reverse of layoutCodes plus the tag check: maps a tag string such as layout/faq_fragment_0
   * back to R.layout.faq_fragment. It returns 0 when the tag is not recognized.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching InnerLayoutIdLookup, so a null argument never loads that
    // table.
    if (tag == null) {
      return 0;
    }
    // The first call that gets past the null check triggers InnerLayoutIdLookup's static
    // initializer, which builds the map once; later calls reuse it. Tags are matched exactly, so a
    // tag with a different suffix or different letter case is not found.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives 0, the same value as for null. The ternary is needed because unboxing a
    // null Integer would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-resource id to its name, reading a table that holds a single entry.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 gives _all. Every other id gives null, because SparseArray.get returns null for a
    // missing key and the value is returned unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class: Java initializes a nested class only on first use, so this table is built when
   * convertBrIdToString first runs, not when the mapper is created.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 1 matches the single put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key 0 is the only binding-resource id this mapper can name.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder class for the tag-to-resource-id map, built when getLayoutId first reads it with a
   * non-null tag. It is keyed by String and so cannot share layoutCodes, which is keyed by int.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap built with capacity 96 gets a 128-bucket table, and its 0.75 load factor allows
     * exactly 96 entries, so filling it with the 96 puts below does not resize it. A
     * ninety-seventh entry would trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(96);

    static {
      // The keys are exactly the tag strings the group methods compare against, so any tag that
      // getDataBinder accepts also resolves here. Changing a tag string in one place without the
      // other breaks this round trip.
      sKeys.put("layout/blocking_phone_activity_0", com.jallelor.cupist.R.layout.blocking_phone_activity);
      sKeys.put("layout/boost_dialog_activity_0", com.jallelor.cupist.R.layout.boost_dialog_activity);
      sKeys.put("layout/boost_dialog_fragment_0", com.jallelor.cupist.R.layout.boost_dialog_fragment);
      sKeys.put("layout/boost_result_fragment_0", com.jallelor.cupist.R.layout.boost_result_fragment);
      sKeys.put("layout/business_info_fragment_0", com.jallelor.cupist.R.layout.business_info_fragment);
      sKeys.put("layout/capture_fragment_0", com.jallelor.cupist.R.layout.capture_fragment);
      sKeys.put("layout/chat_room_activity_0", com.jallelor.cupist.R.layout.chat_room_activity);
      sKeys.put("layout/chat_room_list_fragment_0", com.jallelor.cupist.R.layout.chat_room_list_fragment);
      sKeys.put("layout/community_appeal_fragment_0", com.jallelor.cupist.R.layout.community_appeal_fragment);
      sKeys.put("layout/community_editor_fragment_0", com.jallelor.cupist.R.layout.community_editor_fragment);
      sKeys.put("layout/community_editor_setting_fragment_0", com.jallelor.cupist.R.layout.community_editor_setting_fragment);
      sKeys.put("layout/community_feed_fragment_0", com.jallelor.cupist.R.layout.community_feed_fragment);
      sKeys.put("layout/community_hash_tag_feed_fragment_0", com.jallelor.cupist.R.layout.community_hash_tag_feed_fragment);
      sKeys.put("layout/community_hash_tag_fragment_0", com.jallelor.cupist.R.layout.community_hash_tag_fragment);
      sKeys.put("layout/community_main_fragment_0", com.jallelor.cupist.R.layout.community_main_fragment);
      sKeys.put("layout/community_mine_fragment_0", com.jallelor.cupist.R.layout.community_mine_fragment);
      sKeys.put("layout/community_search_fragment_0", com.jallelor.cupist.R.layout.community_search_fragment);
      sKeys.put("layout/community_setting_bottom_sheet_dialog_fragment_0", com.jallelor.cupist.R.layout.community_setting_bottom_sheet_dialog_fragment);
      sKeys.put("layout/community_single_fragment_0", com.jallelor.cupist.R.layout.community_single_fragment);
      sKeys.put("layout/community_uplist_fragment_0", com.jallelor.cupist.R.layout.community_uplist_fragment);
      sKeys.put("layout/consume_bottom_sheet_dialog_fragment_0", com.jallelor.cupist.R.layout.consume_bottom_sheet_dialog_fragment);
      sKeys.put("layout/country_list_fragment_0", com.jallelor.cupist.R.layout.country_list_fragment);
      sKeys.put("layout/dialog_photo_capture_confirm_0", com.jallelor.cupist.R.layout.dialog_photo_capture_confirm);
      sKeys.put("layout/faq_fragment_0", com.jallelor.cupist.R.layout.faq_fragment);
      sKeys.put("layout/feedback_good_fragment_0", com.jallelor.cupist.R.layout.feedback_good_fragment);
      sKeys.put("layout/gallery_fragment_0", com.jallelor.cupist.R.layout.gallery_fragment);
      sKeys.put("layout/hashtag_list_item_0", com.jallelor.cupist.R.layout.hashtag_list_item);
      sKeys.put("layout/hashtag_list_not_found_item_0", com.jallelor.cupist.R.layout.hashtag_list_not_found_item);
      sKeys.put("layout/hashtag_list_searching_item_0", com.jallelor.cupist.R.layout.hashtag_list_searching_item);
      sKeys.put("layout/home_matching_fragment_0", com.jallelor.cupist.R.layout.home_matching_fragment);
      sKeys.put("layout/home_nearby_fragment_0", com.jallelor.cupist.R.layout.home_nearby_fragment);
      sKeys.put("layout/identification_fragment_0", com.jallelor.cupist.R.layout.identification_fragment);
      sKeys.put("layout/invite_fragment_0", com.jallelor.cupist.R.layout.invite_fragment);
      sKeys.put("layout/join_birthday_fragment_0", com.jallelor.cupist.R.layout.join_birthday_fragment);
      sKeys.put("layout/join_confirm_fragment_0", com.jallelor.cupist.R.layout.join_confirm_fragment);
      sKeys.put("layout/join_gender_fragment_0", com.jallelor.cupist.R.layout.join_gender_fragment);
      sKeys.put("layout/join_nickname_fragment_0", com.jallelor.cupist.R.layout.join_nickname_fragment);
      sKeys.put("layout/join_picture_editor_fragment_0", com.jallelor.cupist.R.layout.join_picture_editor_fragment);
      sKeys.put("layout/join_picture_select_fragment_0", com.jallelor.cupist.R.layout.join_picture_select_fragment);
      sKeys.put("layout/location_input_fragment_0", com.jallelor.cupist.R.layout.location_input_fragment);
      sKeys.put("layout/login_dialog_fragment_0", com.jallelor.cupist.R.layout.login_dialog_fragment);
      sKeys.put("layout/login_fragment_0", com.jallelor.cupist.R.layout.login_fragment);
      sKeys.put("layout/main_discovery_fragment_0", com.jallelor.cupist.R.layout.main_discovery_fragment);
      sKeys.put("layout/main_home_fragment_0", com.jallelor.cupist.R.layout.main_home_fragment);
      sKeys.put("layout/main_station_fragment_0", com.jallelor.cupist.R.layout.main_station_fragment);
      // The tag accepted by both getDataBinder overloads for code 46 resolves here to
      // R.layout.matching_card_info_view.
      sKeys.put("layout/matching_card_info_view_0", com.jallelor.cupist.R.layout.matching_card_info_view);
      sKeys.put("layout/mission_fragment_0", com.jallelor.cupist.R.layout.mission_fragment);
      sKeys.put("layout/mission_profile_additional_fragment_0", com.jallelor.cupist.R.layout.mission_profile_additional_fragment);
      sKeys.put("layout/mission_profile_basic_fragment_0", com.jallelor.cupist.R.layout.mission_profile_basic_fragment);
      sKeys.put("layout/my_page_fragment_0", com.jallelor.cupist.R.layout.my_page_fragment);
      // This first entry of the second block maps back to the same resource id that layoutCodes
      // pairs with code 51.
      sKeys.put("layout/my_rating_activity_0", com.jallelor.cupist.R.layout.my_rating_activity);
      sKeys.put("layout/nearby_list_header_0", com.jallelor.cupist.R.layout.nearby_list_header);
      sKeys.put("layout/nearby_status_dialog_fragment_0", com.jallelor.cupist.R.layout.nearby_status_dialog_fragment);
      sKeys.put("layout/phone_number_application_fragment_0", com.jallelor.cupist.R.layout.phone_number_application_fragment);
      sKeys.put("layout/phone_verification_fail_fragment_0", com.jallelor.cupist.R.layout.phone_verification_fail_fragment);
      sKeys.put("layout/phone_verification_help_fragment_0", com.jallelor.cupist.R.layout.phone_verification_help_fragment);
      sKeys.put("layout/phone_verification_success_fragment_0", com.jallelor.cupist.R.layout.phone_verification_success_fragment);
      sKeys.put("layout/photo_editor_fragment_0", com.jallelor.cupist.R.layout.photo_editor_fragment);
      sKeys.put("layout/photo_select_editor_fragment_0", com.jallelor.cupist.R.layout.photo_select_editor_fragment);
      sKeys.put("layout/photo_select_gallery_fragment_0", com.jallelor.cupist.R.layout.photo_select_gallery_fragment);
      sKeys.put("layout/photo_verification_capture_fragment_0", com.jallelor.cupist.R.layout.photo_verification_capture_fragment);
      sKeys.put("layout/photo_verification_decline_fragment_0", com.jallelor.cupist.R.layout.photo_verification_decline_fragment);
      sKeys.put("layout/photo_verification_examine_fragment_0", com.jallelor.cupist.R.layout.photo_verification_examine_fragment);
      sKeys.put("layout/photo_verification_landing_fragment_0", com.jallelor.cupist.R.layout.photo_verification_landing_fragment);
      sKeys.put("layout/photo_verification_request_fragment_0", com.jallelor.cupist.R.layout.photo_verification_request_fragment);
      sKeys.put("layout/picture_editor_fragment_0", com.jallelor.cupist.R.layout.picture_editor_fragment);
      sKeys.put("layout/picture_select_fragment_0", com.jallelor.cupist.R.layout.picture_select_fragment);
      sKeys.put("layout/profile_input_additional_fragment_0", com.jallelor.cupist.R.layout.profile_input_additional_fragment);
      sKeys.put("layout/profile_input_basic_fragment_0", com.jallelor.cupist.R.layout.profile_input_basic_fragment);
      sKeys.put("layout/profile_input_search_fragment_0", com.jallelor.cupist.R.layout.profile_input_search_fragment);
      sKeys.put("layout/profile_looked_fragment_0", com.jallelor.cupist.R.layout.profile_looked_fragment);
      sKeys.put("layout/profile_looked_user_list_view_0", com.jallelor.cupist.R.layout.profile_looked_user_list_view);
      sKeys.put("layout/purchase_gem_bottom_sheet_dialog_fragment_0", com.jallelor.cupist.R.layout.purchase_gem_bottom_sheet_dialog_fragment);
      sKeys.put("layout/register_terms_fragment_0", com.jallelor.cupist.R.layout.register_terms_fragment);
      sKeys.put("layout/regulation_photo_fragment_0", com.jallelor.cupist.R.layout.regulation_photo_fragment);
      sKeys.put("layout/report_dialog_activity_0", com.jallelor.cupist.R.layout.report_dialog_activity);
      sKeys.put("layout/report_dialog_fragment_0", com.jallelor.cupist.R.layout.report_dialog_fragment);
      sKeys.put("layout/report_etc_dialog_fragment_0", com.jallelor.cupist.R.layout.report_etc_dialog_fragment);
      sKeys.put("layout/send_like_bottom_sheet_dialog_fragment_0", com.jallelor.cupist.R.layout.send_like_bottom_sheet_dialog_fragment);
      sKeys.put("layout/sent_like_fragment_0", com.jallelor.cupist.R.layout.sent_like_fragment);
      sKeys.put("layout/setting_fragment_0", com.jallelor.cupist.R.layout.setting_fragment);
      sKeys.put("layout/simple_list_bottom_sheet_dialog_fragment_0", com.jallelor.cupist.R.layout.simple_list_bottom_sheet_dialog_fragment);
      sKeys.put("layout/simple_submit_bottom_sheet_dialog_fragment_0", com.jallelor.cupist.R.layout.simple_submit_bottom_sheet_dialog_fragment);
      sKeys.put("layout/station_fragment_0", com.jallelor.cupist.R.layout.station_fragment);
      sKeys.put("layout/station_notification_fragment_0", com.jallelor.cupist.R.layout.station_notification_fragment);
      sKeys.put("layout/store_fragment_0", com.jallelor.cupist.R.layout.store_fragment);
      sKeys.put("layout/store_history_fragment_0", com.jallelor.cupist.R.layout.store_history_fragment);
      sKeys.put("layout/store_home_list_item_0", com.jallelor.cupist.R.layout.store_home_list_item);
      sKeys.put("layout/target_matching_fragment_0", com.jallelor.cupist.R.layout.target_matching_fragment);
      sKeys.put("layout/user_profile_dialog_fragment_0", com.jallelor.cupist.R.layout.user_profile_dialog_fragment);
      sKeys.put("layout/user_profile_fragment_0", com.jallelor.cupist.R.layout.user_profile_fragment);
      sKeys.put("layout/user_profile_view_0", com.jallelor.cupist.R.layout.user_profile_view);
      sKeys.put("layout/user_verification_dialog_fragment_0", com.jallelor.cupist.R.layout.user_verification_dialog_fragment);
      sKeys.put("layout/verification_center_fragment_0", com.jallelor.cupist.R.layout.verification_center_fragment);
      sKeys.put("layout/verification_code_fragment_0", com.jallelor.cupist.R.layout.verification_code_fragment);
      // This is the ninety-sixth entry, in the same order as layoutCodes. Example:
      // layout/warning_dialog_fragment_0 gives R.layout.warning_dialog_fragment, which layoutCodes
      // turns into code 96, and bindSecondLayoutGroup binds that code with MessageDialogBinding.
      sKeys.put("layout/warning_dialog_fragment_0", com.jallelor.cupist.R.layout.warning_dialog_fragment);
    }
  }
}
