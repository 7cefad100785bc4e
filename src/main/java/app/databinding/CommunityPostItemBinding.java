/*
 * Looks up every view of a community post list item by ID under a root ConstraintLayout and keeps
 * typed references to them for callers. An instance comes from inflate or bind: inflate builds the
 * view tree from the layout and hands it to bind. Bind looks up each of the thirty required views
 * in turn and calls the private constructor only after all of them are found. If any lookup
 * returns null, bind stops at that view and throws with its resource name, so a returned binding
 * has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.jallelor.cupist.R;
import com.jallelor.cupist.community.view.CommentView;
import com.google.android.flexbox.FlexboxLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Plain holder: it keeps no state beyond the view references and evaluates no expressions of its
 * own.
 */
public final class CommunityPostItemBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageButton buttonComment;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final ImageView buttonMore;

  @NonNull
  public final ImageButton buttonUp;

  /**
   * Two fields share the CommentView type, found under the IDs childCommentView and commentView,
   * so passing them in swapped order would compile without error.
   */
  @NonNull
  public final CommentView childCommentView;

  @NonNull
  public final TextView commaBetweenCommentAndTime;

  @NonNull
  public final TextView commaBetweenUpAndComment;

  @NonNull
  public final CommentView commentView;

  @NonNull
  public final ImageView imageAttachment;

  @NonNull
  public final CircleImageView imageCommentReplyPicture;

  @NonNull
  public final CircleImageView imageHeaderPicture;

  @NonNull
  public final ConstraintLayout layoutComment;

  @NonNull
  public final LinearLayout layoutCommentReply;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final FlexboxLayout layoutCount;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutWarning;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textAge;

  @NonNull
  public final TextView textBody;

  @NonNull
  public final TextView textCommentCount;

  @NonNull
  public final TextView textDebugId;

  @NonNull
  public final TextView textJob;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTopic;

  @NonNull
  public final TextView textUpCount;

  @NonNull
  public final TextView textWarning;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is a non-null view
   * from the same tree.
   */
  private CommunityPostItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull ImageButton buttonComment, @NonNull Button buttonDelete,
      @NonNull ImageView buttonMore, @NonNull ImageButton buttonUp,
      @NonNull CommentView childCommentView, @NonNull TextView commaBetweenCommentAndTime,
      @NonNull TextView commaBetweenUpAndComment, @NonNull CommentView commentView,
      @NonNull ImageView imageAttachment, @NonNull CircleImageView imageCommentReplyPicture,
      @NonNull CircleImageView imageHeaderPicture, @NonNull ConstraintLayout layoutComment,
      @NonNull LinearLayout layoutCommentReply, @NonNull ConstraintLayout layoutContent,
      @NonNull FlexboxLayout layoutCount, @NonNull ConstraintLayout layoutHeader,
      @NonNull LinearLayout layoutInfo, @NonNull LinearLayout layoutWarning,
      @NonNull TextView textAddress, @NonNull TextView textAge, @NonNull TextView textBody,
      @NonNull TextView textCommentCount, @NonNull TextView textDebugId, @NonNull TextView textJob,
      @NonNull TextView textName, @NonNull TextView textTime, @NonNull TextView textTopic,
      @NonNull TextView textUpCount, @NonNull TextView textWarning) {
    // Plain assignments; the constructor does no checking of its own and relies on bind having
    // verified every view.
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.buttonComment = buttonComment;
    this.buttonDelete = buttonDelete;
    this.buttonMore = buttonMore;
    this.buttonUp = buttonUp;
    this.childCommentView = childCommentView;
    this.commaBetweenCommentAndTime = commaBetweenCommentAndTime;
    this.commaBetweenUpAndComment = commaBetweenUpAndComment;
    this.commentView = commentView;
    this.imageAttachment = imageAttachment;
    this.imageCommentReplyPicture = imageCommentReplyPicture;
    this.imageHeaderPicture = imageHeaderPicture;
    this.layoutComment = layoutComment;
    this.layoutCommentReply = layoutCommentReply;
    this.layoutContent = layoutContent;
    this.layoutCount = layoutCount;
    this.layoutHeader = layoutHeader;
    this.layoutInfo = layoutInfo;
    this.layoutWarning = layoutWarning;
    this.textAddress = textAddress;
    this.textAge = textAge;
    this.textBody = textBody;
    this.textCommentCount = textCommentCount;
    this.textDebugId = textDebugId;
    this.textJob = textJob;
    this.textName = textName;
    this.textTime = textTime;
    this.textTopic = textTopic;
    this.textUpCount = textUpCount;
    this.textWarning = textWarning;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityPostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is the layout's own root rather than
    // the parent, and bind can cast it to ConstraintLayout. Passing the parent still lets the
    // inflater build layout parameters from it.
    View root = inflater.inflate(R.layout.community_list_post_feed_item, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; with attachToParent true and a null parent this
      // call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityPostItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, so after a break the message names exactly the
    // view that was missing.
    int id;
    // Labeled block: each failed lookup breaks out of it straight to the error path below,
    // skipping the constructor call.
    missingId: {
      id = R.id.bottomDivider;
      // findChildViewById searches the views below the root for this ID and returns null when none
      // matches.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.buttonComment;
      ImageButton buttonComment = ViewBindings.findChildViewById(rootView, id);
      if (buttonComment == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonMore;
      ImageView buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      // The lookup uses the resource ID buttonUP, while the local variable, field and constructor
      // parameter are named buttonUp.
      id = R.id.buttonUP;
      ImageButton buttonUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonUp == null) {
        break missingId;
      }

      id = R.id.childCommentView;
      CommentView childCommentView = ViewBindings.findChildViewById(rootView, id);
      if (childCommentView == null) {
        break missingId;
      }

      id = R.id.commaBetweenCommentAndTime;
      TextView commaBetweenCommentAndTime = ViewBindings.findChildViewById(rootView, id);
      if (commaBetweenCommentAndTime == null) {
        break missingId;
      }

      id = R.id.commaBetweenUpAndComment;
      TextView commaBetweenUpAndComment = ViewBindings.findChildViewById(rootView, id);
      if (commaBetweenUpAndComment == null) {
        break missingId;
      }

      id = R.id.commentView;
      CommentView commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.imageAttachment;
      ImageView imageAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imageAttachment == null) {
        break missingId;
      }

      id = R.id.imageCommentReplyPicture;
      // findChildViewById returns its result cast to the variable's type, so a view of another
      // type under this ID throws ClassCastException here rather than breaking to the error path.
      CircleImageView imageCommentReplyPicture = ViewBindings.findChildViewById(rootView, id);
      if (imageCommentReplyPicture == null) {
        break missingId;
      }

      id = R.id.imageHeaderPicture;
      CircleImageView imageHeaderPicture = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderPicture == null) {
        break missingId;
      }

      id = R.id.layoutComment;
      ConstraintLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.layoutCommentReply;
      LinearLayout layoutCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommentReply == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutCount;
      FlexboxLayout layoutCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutCount == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layoutWarning;
      LinearLayout layoutWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarning == null) {
        break missingId;
      }

      id = R.id.textAddress;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.textAge;
      TextView textAge = ViewBindings.findChildViewById(rootView, id);
      if (textAge == null) {
        break missingId;
      }

      id = R.id.textBody;
      TextView textBody = ViewBindings.findChildViewById(rootView, id);
      if (textBody == null) {
        break missingId;
      }

      id = R.id.textCommentCount;
      TextView textCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (textCommentCount == null) {
        break missingId;
      }

      // Lookups run in declaration order, so the first missing one is reported: if textDebugId and
      // textWarning were both absent, id would still hold textDebugId when the block is left, and
      // the message would name it.
      id = R.id.textDebugId;
      TextView textDebugId = ViewBindings.findChildViewById(rootView, id);
      if (textDebugId == null) {
        break missingId;
      }

      id = R.id.textJob;
      TextView textJob = ViewBindings.findChildViewById(rootView, id);
      if (textJob == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.textTopic;
      TextView textTopic = ViewBindings.findChildViewById(rootView, id);
      if (textTopic == null) {
        break missingId;
      }

      id = R.id.textUpCount;
      TextView textUpCount = ViewBindings.findChildViewById(rootView, id);
      if (textUpCount == null) {
        break missingId;
      }

      id = R.id.textWarning;
      TextView textWarning = ViewBindings.findChildViewById(rootView, id);
      if (textWarning == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other view type makes this cast throw
      // ClassCastException even when every lookup succeeded.
      return new CommunityPostItemBinding((ConstraintLayout) rootView, bottomDivider, buttonComment,
          buttonDelete, buttonMore, buttonUp, childCommentView, commaBetweenCommentAndTime,
          commaBetweenUpAndComment, commentView, imageAttachment, imageCommentReplyPicture,
          imageHeaderPicture, layoutComment, layoutCommentReply, layoutContent, layoutCount,
          layoutHeader, layoutInfo, layoutWarning, textAddress, textAge, textBody,
          textCommentCount, textDebugId, textJob, textName, textTime, textTopic, textUpCount,
          textWarning);
    }
    // Reached only through a break; getResourceName turns the stored numeric ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException instead of a null return, so callers of
    // bind and inflate never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
