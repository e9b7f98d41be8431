/*
 * Wraps the tree inflated from R.layout.activity_challenge in an object whose final fields give
 * typed access to its required views. Two of those fields are TextFieldBinding objects built from
 * nested views. Callers use one of the two inflate overloads or call bind directly on an existing
 * view, and both inflate paths end in bind. bind resolves 40 IDs in a fixed order and only then
 * runs the private constructor. If any lookup returns null, no binding is created and a
 * NullPointerException names the first absent ID. The root RelativeLayout is stored twice,
 * privately for getRoot and publicly as rootView.
 */
package com.zalribex.ismygym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundButton;
import com.zalribex.ismygym.custom.colored.SecondaryTintImageView;

public final class ActivityChallengeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageButton btnSeeVideo;

  @NonNull
  public final SecondaryBackgroundButton btnSend;

  /**
   * Holds a binding rather than a raw view. bind finds the view with this ID and wraps it with
   * TextFieldBinding.bind, so callers reach the inner views through this object.
   */
  @NonNull
  public final TextFieldBinding fieldLink;

  /**
   * Built the same way as fieldLink, from the view with ID fieldText.
   */
  @NonNull
  public final TextFieldBinding fieldText;

  @NonNull
  public final ImageView imagePhoto;

  @NonNull
  public final SecondaryTintImageView imageStatusMyParticipation;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView labelChallengeSent;

  @NonNull
  public final TextView labelDescription;

  @NonNull
  public final TextView labelFromDate;

  @NonNull
  public final TextView labelFromDate2;

  @NonNull
  public final TextView labelHeaderChallengeSent;

  @NonNull
  public final TextView labelHeaderForm;

  @NonNull
  public final TextView labelHeaderRanking;

  @NonNull
  public final TextView labelLink;

  @NonNull
  public final TextView labelMessageChallengeFinished;

  @NonNull
  public final TextView labelMyRank;

  @NonNull
  public final TextView labelMyRecord;

  @NonNull
  public final TextView labelMyScore;

  @NonNull
  public final TextView labelMyUserName;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final TextView labelToDate;

  @NonNull
  public final TextView labelToDate2;

  @NonNull
  public final TextView labelWebView;

  @NonNull
  public final ConstraintLayout layoutWebView;

  /**
   * Not looked up by ID. It is the view bind received, cast to RelativeLayout, and the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textTitleImage;

  @NonNull
  public final TextView textTitleUbication;

  @NonNull
  public final LinearLayout viewChallengeInfo;

  @NonNull
  public final LinearLayout viewChallengeSent;

  @NonNull
  public final LinearLayout viewFieldLink;

  @NonNull
  public final LinearLayout viewFieldText;

  @NonNull
  public final LinearLayout viewForm;

  @NonNull
  public final LinearLayout viewImage;

  @NonNull
  public final LinearLayout viewLocation;

  @NonNull
  public final LinearLayout viewMyRecord;

  @NonNull
  public final LinearLayout viewRanking;

  @NonNull
  public final WebView webView;

  @NonNull
  public final RelativeLayout wrapperList;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each field is
   * non-null from construction on. Arguments must follow this exact order: many share a type, so a
   * swapped pair would still compile but leave fields pointing at the wrong views.
   */
  private ActivityChallengeBinding(@NonNull RelativeLayout rootView_,
      @NonNull ImageButton btnSeeVideo, @NonNull SecondaryBackgroundButton btnSend,
      @NonNull TextFieldBinding fieldLink, @NonNull TextFieldBinding fieldText,
      @NonNull ImageView imagePhoto, @NonNull SecondaryTintImageView imageStatusMyParticipation,
      @NonNull ImageView imageView, @NonNull TextView labelChallengeSent,
      @NonNull TextView labelDescription, @NonNull TextView labelFromDate,
      @NonNull TextView labelFromDate2, @NonNull TextView labelHeaderChallengeSent,
      @NonNull TextView labelHeaderForm, @NonNull TextView labelHeaderRanking,
      @NonNull TextView labelLink, @NonNull TextView labelMessageChallengeFinished,
      @NonNull TextView labelMyRank, @NonNull TextView labelMyRecord,
      @NonNull TextView labelMyScore, @NonNull TextView labelMyUserName,
      @NonNull TextView labelText, @NonNull TextView labelTitle, @NonNull TextView labelToDate,
      @NonNull TextView labelToDate2, @NonNull TextView labelWebView,
      @NonNull ConstraintLayout layoutWebView, @NonNull RelativeLayout rootView,
      @NonNull ScrollView scrollView, @NonNull TextView textTitleImage,
      @NonNull TextView textTitleUbication, @NonNull LinearLayout viewChallengeInfo,
      @NonNull LinearLayout viewChallengeSent, @NonNull LinearLayout viewFieldLink,
      @NonNull LinearLayout viewFieldText, @NonNull LinearLayout viewForm,
      @NonNull LinearLayout viewImage, @NonNull LinearLayout viewLocation,
      @NonNull LinearLayout viewMyRecord, @NonNull LinearLayout viewRanking,
      @NonNull WebView webView, @NonNull RelativeLayout wrapperList) {
    this.rootView_ = rootView_;
    this.btnSeeVideo = btnSeeVideo;
    this.btnSend = btnSend;
    this.fieldLink = fieldLink;
    this.fieldText = fieldText;
    this.imagePhoto = imagePhoto;
    this.imageStatusMyParticipation = imageStatusMyParticipation;
    this.imageView = imageView;
    this.labelChallengeSent = labelChallengeSent;
    this.labelDescription = labelDescription;
    this.labelFromDate = labelFromDate;
    this.labelFromDate2 = labelFromDate2;
    this.labelHeaderChallengeSent = labelHeaderChallengeSent;
    this.labelHeaderForm = labelHeaderForm;
    this.labelHeaderRanking = labelHeaderRanking;
    this.labelLink = labelLink;
    this.labelMessageChallengeFinished = labelMessageChallengeFinished;
    this.labelMyRank = labelMyRank;
    this.labelMyRecord = labelMyRecord;
    this.labelMyScore = labelMyScore;
    this.labelMyUserName = labelMyUserName;
    this.labelText = labelText;
    this.labelTitle = labelTitle;
    this.labelToDate = labelToDate;
    this.labelToDate2 = labelToDate2;
    this.labelWebView = labelWebView;
    this.layoutWebView = layoutWebView;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.textTitleImage = textTitleImage;
    this.textTitleUbication = textTitleUbication;
    this.viewChallengeInfo = viewChallengeInfo;
    this.viewChallengeSent = viewChallengeSent;
    this.viewFieldLink = viewFieldLink;
    this.viewFieldText = viewFieldText;
    this.viewForm = viewForm;
    this.viewImage = viewImage;
    this.viewLocation = viewLocation;
    this.viewMyRecord = viewMyRecord;
    this.viewRanking = viewRanking;
    this.webView = webView;
    this.wrapperList = wrapperList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root narrowed to RelativeLayout rather than View, so callers need no cast.
    return rootView_;
  }

  @NonNull
  public static ActivityChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment. The root therefore gets no layout parameters
    // from a parent and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when attachToParent is true. With attachment on, inflate
    // would return parent instead of the layout root, and bind would then search and cast the
    // wrong view. parent is used here only for layout parameters.
    View root = inflater.inflate(R.layout.activity_challenge, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. The one-argument inflate
      // passes false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, not only one made by inflate, so a tree inflated elsewhere can be wrapped.
   * That view must be a RelativeLayout that contains every ID looked up below.
   */
  @NonNull
  public static ActivityChallengeBinding bind(@NonNull View rootView) {
    // Records which ID is being resolved. The throw after the block reads it, so every lookup must
    // assign id before it searches.
    int id;
    // Labeled block used as a forward jump. Any break skips construction and lands on the error
    // path, so a binding with a null field is never returned.
    missingId: {
      id = R.id.btnSeeVideo;
      // Looks inside rootView for the ID. A null result means no view with that ID is present, and
      // it ends the bind.
      ImageButton btnSeeVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeVideo == null) {
        break missingId;
      }

      id = R.id.btnSend;
      // The target type comes from this assignment, not from the lookup. A view of another class
      // under this ID fails here with ClassCastException, not with the missing-ID message.
      SecondaryBackgroundButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.fieldLink;
      // Kept as a plain View because it is handed straight to TextFieldBinding.bind and never
      // stored.
      View fieldLink = ViewBindings.findChildViewById(rootView, id);
      if (fieldLink == null) {
        break missingId;
      }
      // Runs after the null check, so TextFieldBinding.bind always receives a found view. The
      // field stores this wrapper, not the raw view.
      TextFieldBinding binding_fieldLink = TextFieldBinding.bind(fieldLink);

      id = R.id.fieldText;
      View fieldText = ViewBindings.findChildViewById(rootView, id);
      if (fieldText == null) {
        break missingId;
      }
      // Same pattern as fieldLink: the raw view is used only to build the nested binding.
      TextFieldBinding binding_fieldText = TextFieldBinding.bind(fieldText);

      id = R.id.imagePhoto;
      ImageView imagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = R.id.imageStatusMyParticipation;
      SecondaryTintImageView imageStatusMyParticipation = ViewBindings.findChildViewById(rootView, id);
      if (imageStatusMyParticipation == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.labelChallengeSent;
      TextView labelChallengeSent = ViewBindings.findChildViewById(rootView, id);
      if (labelChallengeSent == null) {
        break missingId;
      }

      id = R.id.labelDescription;
      TextView labelDescription = ViewBindings.findChildViewById(rootView, id);
      if (labelDescription == null) {
        break missingId;
      }

      id = R.id.labelFromDate;
      TextView labelFromDate = ViewBindings.findChildViewById(rootView, id);
      if (labelFromDate == null) {
        break missingId;
      }

      id = R.id.labelFromDate2;
      TextView labelFromDate2 = ViewBindings.findChildViewById(rootView, id);
      if (labelFromDate2 == null) {
        break missingId;
      }

      id = R.id.labelHeaderChallengeSent;
      TextView labelHeaderChallengeSent = ViewBindings.findChildViewById(rootView, id);
      if (labelHeaderChallengeSent == null) {
        break missingId;
      }

      id = R.id.labelHeaderForm;
      TextView labelHeaderForm = ViewBindings.findChildViewById(rootView, id);
      if (labelHeaderForm == null) {
        break missingId;
      }

      id = R.id.labelHeaderRanking;
      TextView labelHeaderRanking = ViewBindings.findChildViewById(rootView, id);
      if (labelHeaderRanking == null) {
        break missingId;
      }

      id = R.id.labelLink;
      TextView labelLink = ViewBindings.findChildViewById(rootView, id);
      if (labelLink == null) {
        break missingId;
      }

      id = R.id.labelMessageChallengeFinished;
      TextView labelMessageChallengeFinished = ViewBindings.findChildViewById(rootView, id);
      if (labelMessageChallengeFinished == null) {
        break missingId;
      }

      id = R.id.labelMyRank;
      TextView labelMyRank = ViewBindings.findChildViewById(rootView, id);
      if (labelMyRank == null) {
        break missingId;
      }

      id = R.id.labelMyRecord;
      TextView labelMyRecord = ViewBindings.findChildViewById(rootView, id);
      if (labelMyRecord == null) {
        break missingId;
      }

      id = R.id.labelMyScore;
      TextView labelMyScore = ViewBindings.findChildViewById(rootView, id);
      if (labelMyScore == null) {
        break missingId;
      }

      id = R.id.labelMyUserName;
      TextView labelMyUserName = ViewBindings.findChildViewById(rootView, id);
      if (labelMyUserName == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.labelToDate;
      TextView labelToDate = ViewBindings.findChildViewById(rootView, id);
      if (labelToDate == null) {
        break missingId;
      }

      id = R.id.labelToDate2;
      TextView labelToDate2 = ViewBindings.findChildViewById(rootView, id);
      if (labelToDate2 == null) {
        break missingId;
      }

      id = R.id.labelWebView;
      TextView labelWebView = ViewBindings.findChildViewById(rootView, id);
      if (labelWebView == null) {
        break missingId;
      }

      id = R.id.layoutWebView;
      ConstraintLayout layoutWebView = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebView == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a RelativeLayout throws
      // ClassCastException only once the 26 lookups above have all succeeded. A view missing
      // earlier in the list is reported first.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textTitleImage;
      TextView textTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (textTitleImage == null) {
        break missingId;
      }

      id = R.id.textTitleUbication;
      TextView textTitleUbication = ViewBindings.findChildViewById(rootView, id);
      if (textTitleUbication == null) {
        break missingId;
      }

      id = R.id.viewChallengeInfo;
      LinearLayout viewChallengeInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewChallengeInfo == null) {
        break missingId;
      }

      id = R.id.viewChallengeSent;
      LinearLayout viewChallengeSent = ViewBindings.findChildViewById(rootView, id);
      if (viewChallengeSent == null) {
        break missingId;
      }

      id = R.id.viewFieldLink;
      LinearLayout viewFieldLink = ViewBindings.findChildViewById(rootView, id);
      if (viewFieldLink == null) {
        break missingId;
      }

      id = R.id.viewFieldText;
      LinearLayout viewFieldText = ViewBindings.findChildViewById(rootView, id);
      if (viewFieldText == null) {
        break missingId;
      }

      id = R.id.viewForm;
      LinearLayout viewForm = ViewBindings.findChildViewById(rootView, id);
      if (viewForm == null) {
        break missingId;
      }

      id = R.id.viewImage;
      LinearLayout viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      id = R.id.viewLocation;
      LinearLayout viewLocation = ViewBindings.findChildViewById(rootView, id);
      if (viewLocation == null) {
        break missingId;
      }

      id = R.id.viewMyRecord;
      LinearLayout viewMyRecord = ViewBindings.findChildViewById(rootView, id);
      if (viewMyRecord == null) {
        break missingId;
      }

      id = R.id.viewRanking;
      LinearLayout viewRanking = ViewBindings.findChildViewById(rootView, id);
      if (viewRanking == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Last of the 40 lookups. Reaching the return below means every ID resolved.
      id = R.id.wrapperList;
      RelativeLayout wrapperList = ViewBindings.findChildViewById(rootView, id);
      if (wrapperList == null) {
        break missingId;
      }

      // rootView is cast again here and also passed as rootView_, so getRoot and the public
      // rootView field share one object. The argument order mirrors the constructor's parameter
      // list.
      return new ActivityChallengeBinding((RelativeLayout) rootView, btnSeeVideo, btnSend,
          binding_fieldLink, binding_fieldText, imagePhoto, imageStatusMyParticipation, imageView,
          labelChallengeSent, labelDescription, labelFromDate, labelFromDate2,
          labelHeaderChallengeSent, labelHeaderForm, labelHeaderRanking, labelLink,
          labelMessageChallengeFinished, labelMyRank, labelMyRecord, labelMyScore, labelMyUserName,
          labelText, labelTitle, labelToDate, labelToDate2, labelWebView, layoutWebView, rootView_,
          scrollView, textTitleImage, textTitleUbication, viewChallengeInfo, viewChallengeSent,
          viewFieldLink, viewFieldText, viewForm, viewImage, viewLocation, viewMyRecord,
          viewRanking, webView, wrapperList);
    }
    // Example: if the layout has no view with ID labelMyRank, the first 16 lookups pass and id is
    // left as R.id.labelMyRank. getResourceName turns that into the full package:type/name string
    // used in the message. Later IDs are never checked, so each call reports only one absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers of bind and inflate are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
