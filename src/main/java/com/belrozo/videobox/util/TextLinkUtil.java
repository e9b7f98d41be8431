/*
 * Turns plain text in views into tappable links and builds one-line chat-list summaries of
 * messages. The link panels and setLinkedText format a string resource around a URL, let
 * HtmlLinkUtils make the spans, and open taps through LearnMoreHelper. Phone and meeting-number
 * linking scan a TextView's text with regular expressions and attach URLSpans whose taps call a
 * listener instead of starting an intent. linkifyPhoneNumbers takes findPhoneMatches' hits first,
 * then runs its own pass that skips whatever those hits cover. getMessageSummary picks a string
 * per message type, then applies the sender name and override texts in a fixed order; the
 * remaining methods are small view helpers.
 */
package com.belrozo.videobox.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.ChatProtos;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.RevokeAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.im.IMUtils;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.HtmlLinkUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.libtools.utils.UIUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.DateTimeUtil;
import us.zoom.proguard.LearnMoreHelper;
import us.zoom.proguard.MeetingCardPostInfo;
import us.zoom.proguard.MeetCardSummaryInfo;
import us.zoom.proguard.OnPhoneLinkClickListener;
import us.zoom.proguard.PrivacyUrlHelper;
import us.zoom.proguard.ZoomUrlClickListener;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Every member is static, so callers use the class directly and no state is kept between calls
 * apart from the constant lists and patterns.
 */
public class TextLinkUtil {

    private static final String TAG = "ZmViewUtil";

    public static final List<String> URL_PREFIXES = Arrays.asList("http://", "https://");

    /**
     * Inflates the link layout under the ZMDialog_Material theme and returns its root, or null
     * without an activity. txtSource is set only when it is non-empty, so otherwise the layout's
     * own text stays. bMovement turns on LinkMovementMethod so spans already inside txtSource
     * respond to taps. The separate btnPolicy view is shown, underlined and described only when
     * txtLinkName has text. It gets a click that opens txtLinkUrl only when that URL is also
     * non-empty, so a name without a URL shows as underlined text that does nothing.
     */
    public static View createLinkLayout(final ZMActivity activity,
            CharSequence txtSource,
            final String txtLinkName,
            final String txtLinkUrl,
            boolean bMovement) {
        if (activity == null) {
            return null;
        }
        final View learnmoreView = View.inflate(new ContextThemeWrapper(activity, R.style.ZMDialog_Material),
                R.layout.zm_link_layout, null);
        TextView txtMessage = (TextView) learnmoreView.findViewById(R.id.txtMessage);
        TextView textLine = (TextView) learnmoreView.findViewById(R.id.btnPolicy);
        if (!StringUtils.isEmpty(txtSource)) {
            txtMessage.setText(txtSource);
        }

        if (bMovement) {
            txtMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!StringUtils.isEmptyOrNull(txtLinkName)) {
            textLine.setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag with just the underline flag, which is why
            // anti-aliasing is switched back on in the next step.
            textLine.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            textLine.getPaint().setAntiAlias(true);
            textLine.setText(txtLinkName);
            textLine.setContentDescription(activity.getString(R.string.zm_accessibility_link_99842, txtLinkName));
            if (!StringUtils.isEmptyOrNull(txtLinkUrl)) {
                textLine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LearnMoreHelper.openLink(activity, txtLinkUrl, txtLinkName);
                    }
                });
            }
        } else {
            textLine.setVisibility(View.GONE);
        }
        return learnmoreView;
    }

    /**
     * linking phones
     *
     * @param textView
     * @param phoneClickListener
     */
    public static void linkifyPhoneNumbersNoFilter(TextView textView, final OnPhoneLinkClickListener phoneClickListener) {
        // Passes a null prefix set, so every bare three-digit hit is dropped and only the longer
        // number shapes become links.
        linkifyPhoneNumbers(textView, null, phoneClickListener);
    }


    /**
     * Replaces a case-insensitive "http://" or "https://" prefix with its lower-case form.
     *
     * @param urlScheme
     * @return
     */
    public static String normalizeUrlScheme(String urlScheme) {
        if (StringUtils.isEmptyOrNull(urlScheme)) {
            return "";
        }
        for (String prefix : URL_PREFIXES) {
            if (urlScheme.toLowerCase().startsWith(prefix)) {
                urlScheme = prefix + urlScheme.substring(prefix.length());
                break;
            }
        }
        return urlScheme;
    }


    /**
     * 
     * @param context
     * @param id
     * @param link
     * @param title
     * @return
     */
    public static View createLinkedTextView(final ZMActivity context, int id, final String link, final String title) {
        if (context == null) {
            return null;
        }
        final View panel = View.inflate(new ContextThemeWrapper(context, R.style.ZMDialog_Material),
                R.layout.zm_real_name_layout, null);

        String text = context.getString(id, link);
        TextView txt = (TextView) panel.findViewById(R.id.txtMsgContent);
        // The movement method is what routes taps to the spans; without it the links are drawn but
        // do nothing.
        txt.setMovementMethod(LinkMovementMethod.getInstance());
        txt.setText(HtmlLinkUtils.htmlWithLinks(context, text, new HtmlLinkUtils.OnLinkClickListener() {
            @Override
            public void onLinkClick(View widget, String url, String linkName) {
                LearnMoreHelper.openLink(context, url, title);
            }
        }, R.color.zm_v2_txt_action));
        // The spoken description wraps the text as read back from the view after setText, so it
        // includes the converted link text.
        txt.setContentDescription(context.getString(R.string.zm_accessibility_link_99842, txt.getText()));
        if (AccessibilityUtils.isAccessibilityEnabled(context)) {
            txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LearnMoreHelper.openLink(context, link, title);
                }
            });
        } else {
            txt.setOnClickListener(null);
        }

        return panel;
    }

    /**
     * Creates a view showing the given message with the privacy policy link.
     *
     * @param context
     * @param id string resource taking the link as argument
     * @return null if context is null
     */
    public static View createPrivacyPolicyView(final ZMActivity context, int id) {
        if (context == null) {
            return null;
        }
        // The URL type is 20 when PrivacyUrlHelper.isPrimaryUrlType() is true and 21 otherwise;
        // the result passes through safeString before it is formatted into the resource.
        return createLinkedTextView(context, id,
                StringUtils.safeString(PTApp.getInstance().getURLByType(PrivacyUrlHelper.isPrimaryUrlType() ? 20 : 21)),
                context.getString(R.string.zm_title_privacy_policy));
    }

    public static void setPrivacyPolicyText(final ZMActivity context, final TextView textView, int id) {
        // Makes the same URL choice as createPrivacyPolicyView but fills the given TextView in
        // place through setLinkedText.
        final String privacyPolicyLink = StringUtils.safeString(
                PTApp.getInstance().getURLByType(PrivacyUrlHelper.isPrimaryUrlType() ? 20 : 21));
        setLinkedText(context, textView, id, context.getString(R.string.zm_title_privacy_policy), privacyPolicyLink);
    }

    /**
     * Does nothing for a null context or view or a zero resource id. Unlike createLinkedTextView,
     * a tapped span opens with the span's own link text as its title; the title argument is used
     * only by the whole-view click added when accessibility is on. The view's text, movement
     * method, description and click listener are all replaced.
     */
    public static void setLinkedText(final ZMActivity context, final TextView textView, int id, final String title, final String link) {
        if (context == null || textView == null || id == 0) {
            return;
        }

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(HtmlLinkUtils.htmlWithLinks(context, context.getString(id, link), new HtmlLinkUtils.OnLinkClickListener() {
            @Override
            public void onLinkClick(View widget, String url, String linkName) {
                LearnMoreHelper.openLink(context, url, linkName);
            }
        }, R.color.zm_v2_txt_action));
        textView.setContentDescription(context.getString(R.string.zm_accessibility_link_99842, textView.getText()));
        if (AccessibilityUtils.isAccessibilityEnabled(context)) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LearnMoreHelper.openLink(context, link, title);
                }
            });
            textView.setContentDescription(context.getString(R.string.zm_accessibility_link_99842, textView.getText()));
        } else {
            textView.setOnClickListener(null);
        }
    }

    /**
     * URLSpan that ignores a missing activity for the link.
     */
    static class SafeUrlSpan extends URLSpan {
        public SafeUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            try {
                super.onClick(widget);
            } catch (ActivityNotFoundException ignore) {
            }
        }
    }

    /**
     * One phone-like hit in a view's text. start and end come from Matcher.start and Matcher.end,
     * so end is exclusive, and both index the text as it was when scanned. number is rawText with
     * separators removed and is the value a tap reports.
     */
    static class PhoneMatch {
        public String number;// normalized phone number
        public String rawText;// intact string
        public int start;// start position
        public int end;// end position
    }

    /**
     * Drops each match lying wholly inside begin..end; a match that only overlaps stays. Nothing
     * happens for an empty list, a negative begin or an empty range, which covers spans whose
     * start came back as -1. Example: begin 10, end 20 removes a match at 12 to 18 but keeps one
     * at 15 to 22.
     */
    private static void removeMatchesInRange(List<PhoneMatch> matches, int begin, int end) {
        if (CollectionUtil.isEmpty(matches)) {
            return;
        }
        if (begin < 0 || begin >= end) {
            return;
        }

        for (int i = 0; i < matches.size(); i++) {
            PhoneMatch match = matches.get(i);
            int matchStart = match.start;
            int matchEnd = match.end;
            if (matchStart >= begin && matchEnd <= end) {
                matches.remove(i);
                // Stepping i back after the removal keeps the element that slid into slot i from
                // being skipped.
                i--;
            }
        }
    }

    /**
     * Linking phones<br>
     * support call office formats
     *
     * @param e164Beginnings 3-digit numbers are linked only if contained here, null to link none of them
     * 
     */
    public static void linkifyPhoneNumbers(TextView tv, Set<String> e164Beginnings, final OnPhoneLinkClickListener phoneClickListener) {
        // Runs two scans over the view text. findPhoneMatches finds formatted numbers outside
        // existing URL spans, and the pattern below finds digit runs those hits do not already
        // cover. Both are merged; existing URL spans that IMUtils recognises are rewrapped to
        // report to the listener, and each remaining hit gets its own span. Nothing is changed
        // when tv is null or when there are neither URL spans nor hits.
        if (tv == null) {
            return;
        }
        CharSequence text = tv.getText();


        List<PhoneMatch> matches = findPhoneMatches(tv);
        Pattern pattern;
        StringBuilder pattern_sb = new StringBuilder();
        // Alternatives in order: a bare run of 9 to 11 digits; 3-3-(3 to 5) and 3-4-(3 to 4)
        // groups joined by one dash or one space; and a bare three-digit run. Every alternative is
        // fenced by digit lookarounds, so a 13-digit run gives no match at all rather than a piece
        // of it.
        pattern_sb.append("(?<!\\d)(?:([0-9]{9,11}))(?!\\d)");
        pattern_sb.append("|(?<!\\d)(?:([0-9]{3})-([0-9]{3})-([0-9]{3,5}))(?!\\d)");
        pattern_sb.append("|(?<!\\d)(?:([0-9]{3}) ([0-9]{3}) ([0-9]{3,5}))(?!\\d)");
        pattern_sb.append("|(?<!\\d)(?:([0-9]{3})-([0-9]{4})-([0-9]{3,4}))(?!\\d)");
        pattern_sb.append("|(?<!\\d)(?:([0-9]{3}) ([0-9]{4}) ([0-9]{3,4}))(?!\\d)");
        pattern_sb.append("|(?<!\\d)(?:([0-9]{3}))(?!\\d)");
        pattern = Pattern.compile(pattern_sb.toString());
        Matcher m = pattern.matcher(text);

        ArrayList<PhoneMatch> temp_matches;
        List<PhoneMatch> all_matches;
        temp_matches = new ArrayList<PhoneMatch>();
        while (m.find()) {
            // A hit lying fully inside a first-pass match is skipped. Example: "+1 555 123 4567"
            // is caught whole by the first pass, so its "555 123 4567" part is not linked a second
            // time.
            boolean shouldFilter = false;
            // filter out the numbers which the first pass already found.
            for (PhoneMatch match : matches) {
                if (m.start() >= match.start && m.end() <= match.end) {
                    shouldFilter = true;
                    break;
                }
            }
            if (shouldFilter) {
                continue;
            }
            PhoneMatch match = new PhoneMatch();
            match.end = m.end();
            match.start = m.start();
            match.rawText = m.group();
            // Only dashes and spaces are stripped, the only separators this pattern allows:
            // "555-123-4567" becomes "5551234567".
            String tmpPhone = match.rawText.replace("-", "");
            tmpPhone = tmpPhone.replace(" ", "");
            match.number = tmpPhone;
            // Three-digit hits survive only when the prefix set holds that exact text, such as
            // "123" with a set containing "123"; a null set drops them all. Longer hits are always
            // kept.
            if (match.rawText.length() != 3 || (e164Beginnings != null && e164Beginnings.contains(match.rawText))) {
                temp_matches.add(match);
            }
        }
        // The merged list holds the second-pass hits first, followed by the first-pass hits.
        all_matches = temp_matches;

        all_matches.addAll(matches);

        // Spans need a Spannable buffer. Setting the text again with BufferType.SPANNABLE and
        // reading it back gives the view's own buffer, so spans set on s show without another
        // setText.
        if (all_matches.size() > 0 && !(text instanceof Spannable)) {
            SpannableString ss = new SpannableString(text);
            tv.setText(ss, TextView.BufferType.SPANNABLE);
            text = tv.getText();
        }
        if (text instanceof Spannable) {
            Spannable s = (Spannable) text;
            // getUrls returns the URLSpans already in the view text, read after the buffer change
            // above.
            URLSpan[] spans = tv.getUrls();
            if ((spans == null || spans.length < 1) && all_matches.size() == 0) {
                return;
            }
            if (spans != null && spans.length > 0) {
                for (int i = 0; i < spans.length; i++) {
                    URLSpan span = spans[i];
                    String url = span.getURL();

                    if (url.startsWith("http://https://") || url.startsWith("http://http://")) {
                        url = url.substring(7);
                    } else if (url.startsWith("tel:")) {
                        url = url.substring(4);
                    }

                    // Each recognised kind swaps the old span for one with the same start, end and
                    // flags whose tap goes to the matching listener method; with a null listener
                    // the tap does nothing. Hits inside that range are then removed so the same
                    // text does not also get a phone span. URLs of no recognised kind keep their
                    // original span and any hits inside it.
                    if (IMUtils.isValidZoomRoomCall(url)) {

                        URLSpan urlItem = new URLSpan(url) {
                            @Override
                            public void onClick(View widget) {
                                if (phoneClickListener != null) {
                                    phoneClickListener.onZoomRoomCallClick(getURL());
                                }
                            }
                        };
                        int start = s.getSpanStart(span);
                        int end = s.getSpanEnd(span);
                        int flags = s.getSpanFlags(span);
                        // The span is replaced only when it is attached with a non-empty range;
                        // removeMatchesInRange ignores the same bad ranges.
                        if (start >= 0 && end > start) {
                            s.removeSpan(span);
                            s.setSpan(urlItem, start, end, flags);
                        }
                        removeMatchesInRange(all_matches, start, end);
                    } else if (IMUtils.isValidH323ServerHelper(url)) {
                        URLSpan urlItem = new URLSpan(url) {
                            @Override
                            public void onClick(View widget) {
                                if (phoneClickListener != null) {
                                    phoneClickListener.onPhoneNumberClick(getURL());
                                }
                            }
                        };
                        int start = s.getSpanStart(span);
                        int end = s.getSpanEnd(span);
                        int flags = s.getSpanFlags(span);
                        if (start >= 0 && end > start) {
                            s.removeSpan(span);
                            s.setSpan(urlItem, start, end, flags);
                        }
                        removeMatchesInRange(all_matches, start, end);
                    } else if (IMUtils.isValidCallLink(url)) {
                        URLSpan urlItem = new URLSpan(url) {
                            @Override
                            public void onClick(View widget) {
                                if (phoneClickListener != null) {
                                    phoneClickListener.onCallLinkClick(getURL());
                                }
                            }
                        };
                        int start = s.getSpanStart(span);
                        int end = s.getSpanEnd(span);
                        int flags = s.getSpanFlags(span);
                        if (start >= 0 && end > start) {
                            s.removeSpan(span);
                            s.setSpan(urlItem, start, end, flags);
                        }
                        removeMatchesInRange(all_matches, start, end);
                    }
                }
            }

            // Each hit left becomes a span carrying the separator-free number, which
            // onPhoneNumberClick receives. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either
            // edge out of the link.
            for (PhoneMatch match : all_matches) {
                URLSpan urlItem = new URLSpan(match.number) {
                    @Override
                    public void onClick(View widget) {
                        if (phoneClickListener != null) {
                            phoneClickListener.onPhoneNumberClick(getURL());
                        }
                    }
                };
                int start = match.start;
                int end = match.end;
                if (start >= 0 && end > start) {
                    s.setSpan(urlItem, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * Linking whole text
     */
    public static void linkifyWholeText(TextView tv, final OnPhoneLinkClickListener phoneClickListener) {
        if (tv == null) {
            return;
        }

        CharSequence text = tv.getText();
        if (StringUtils.isEmpty(text)) {
            return;
        }

        if (!(text instanceof Spannable)) {
            SpannableString ss = new SpannableString(text);
            text = ss;
        }
        Spannable s = (Spannable) text;
        URLSpan[] spans = tv.getUrls();
        if (spans == null || spans.length < 1) {
            return;
        }

        for (int i = 0; i < spans.length; i++) {
            URLSpan span = spans[i];
            String url = span.getURL();

            if (url.startsWith("http://https://") || url.startsWith("http://http://")) {
                url = url.substring(7);
            }

            // Example: for the text "call 123" with a span whose URL is "123", the strings differ,
            // so that span is removed and the loop moves on.
            if (!TextUtils.equals(text.toString().trim(), url.trim())) {
                s.removeSpan(span);
                continue;
            }

            if (IMUtils.isValidZoomRoomCall(url)) {
                URLSpan urlItem = new URLSpan(url) {
                    @Override
                    public void onClick(View widget) {
                        if (phoneClickListener != null) {
                            phoneClickListener.onZoomRoomCallClick(getURL());
                        }
                    }
                };
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                int flags = s.getSpanFlags(span);
                if (start >= 0 && end > start) {
                    s.removeSpan(span);
                    s.setSpan(urlItem, start, end, flags);
                }
            }
            return;
        }

        // remove color if its not the web link
        ForegroundColorSpan[] colorSpans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        if (colorSpans == null) {
            return;
        }
        for (ForegroundColorSpan span : colorSpans) {
            s.removeSpan(span);
        }
    }

    /**
     * First pass of linkifyPhoneNumbers. Scans the view text with the pattern below and returns,
     * in text order, each hit not wholly inside an existing URL span. The text is wrapped in a
     * SpannableString only to read span positions; the view itself is not changed. A null view
     * gives an empty list.
     */
    private static List<PhoneMatch> findPhoneMatches(TextView tv) {
        ArrayList<PhoneMatch> all_matches = new ArrayList<PhoneMatch>();
        if (tv == null) {
            return all_matches;
        }

        PhoneMatch match;

        CharSequence text = tv.getText();

        boolean hasWebUrl = false;
        if (!(text instanceof Spannable)) {
            text = new SpannableString(text);
        }
        Spannable s = (Spannable) text;
        URLSpan[] spans = tv.getUrls();
        hasWebUrl = (spans != null && spans.length > 0);

        Pattern pattern;
        // Five alternatives, tried left to right at each position: a dial string with commas and
        // '#', a '+' country-code number, a number with an optionally bracketed 3 or 4 digit area
        // code, a short 3-or-4 plus 4 digit number, and a leading-zero number. In the gaps,
        // (?![\r\n]) stops a gap from starting with a line break, so digits separated only by a
        // line break are not joined.
        StringBuilder pattern_sb = new StringBuilder();
        // for zoom meeting ID
        pattern_sb.append("\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?");
        // for numbers with a country code
        pattern_sb.append("|\\+\\d{1,3}(?![\\r\\n])\\s*\\(?\\d{3}\\)?(?![\\r\\n])\\s*\\d{3}(?:(?![\\r\\n])\\s*|");
        // Example for the country-code alternative: "+44 (555) 123-4567" matches with its spaces,
        // brackets and dash, and its number becomes "+445551234567".
        pattern_sb.append("-)\\d{4}");
        // for numbers with an optionally bracketed area code
        pattern_sb.append("|\\(?\\d{3,4}\\)?(?![\\r\\n])\\s*\\d{3,4}(?:(?![\\r\\n])\\s*|-)\\d{4}");
        // for short local numbers
        pattern_sb.append("|\\d{3,4}(?:(?![\\r\\n])\\s*|");
        // The short form takes 3 or 4 digits, an optional gap or dash and 4 digits, such as
        // "555-1234". It has no digit fences, so it can match part of a longer digit run.
        pattern_sb.append("-)\\d{4}|");
        // for numbers with a leading-zero area code
        pattern_sb.append("(?<!\\d)(?:^0\\d{2,3}(?:(?![\\r\\n])\\s*|");
        // The leading-zero form is anchored with ^ and the pattern has no MULTILINE flag, so this
        // alternative can only match at the very start of the text.
        pattern_sb.append("-)\\d{7,8})(?!\\d)");
        // The pattern is compiled again on each call.
        pattern = Pattern.compile(pattern_sb.toString());
        Matcher m = pattern.matcher(text);

        while (m.find()) {

            boolean shouldFilter = false;

            int start = m.start();
            int end = m.end();

            // A hit wholly inside a URL span is left to that span, so digits in a web address are
            // not turned into phone links here.
            if (hasWebUrl) {
                // filter out the URL span
                for (int i = 0; i < spans.length; i++) {
                    int ssStart = s.getSpanStart(spans[i]);
                    int ssEnd = s.getSpanEnd(spans[i]);
                    if (start >= ssStart && end <= ssEnd) {
                        shouldFilter = true;
                        break;
                    }
                }
            }

            if (shouldFilter) {
                continue;
            }
            match = new PhoneMatch();
            String tmpPhone = m.group();
            // rawText keeps the match as written; number drops dashes, spaces and brackets but
            // keeps '+', commas and '#'. Example: "+1234567890,,123456789#" matches the first
            // alternative and reaches the listener unchanged.
            match.rawText = tmpPhone;
            tmpPhone = tmpPhone.replace("-", "");
            tmpPhone = tmpPhone.replace(" ", "");
            tmpPhone = tmpPhone.replace("(", "");
            tmpPhone = tmpPhone.replace(")", "");
            match.number = tmpPhone;

            match.start = start;
            match.end = end;

            all_matches.add(match);
        }

        return all_matches;
    }


    /**
     * A link found by highlightLinks: start is where the scheme begins and end is one past the
     * token's last character, both offsets into the lower-cased copy of the text.
     */
    static class SpanRange {
        public int start;
        public int end;
    }

    public static CharSequence highlightLinks(CharSequence text) {

        if (TextUtils.isEmpty(text)) {
            return text;
        }

        String inLowerCase = text.toString().toLowerCase();
        // "[\n, \r]" is one character class holding newline, comma, space and carriage return.
        String[] texts = inLowerCase.split("[^\\x00-\\x7F]|[\n, \r]");
        if (texts == null) {
            return text;
        }

        List<SpanRange> spans = new ArrayList<>();
        int start = 0;
        for (String str : texts) {
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            int idx = indexOfUrlScheme(str);
            if (idx == -1) {
                continue;
            }

            int ceil = inLowerCase.indexOf(str, start) + str.length();
            if (inLowerCase.indexOf(str, start) < 0) {
                continue;
            }
            SpanRange span = new SpanRange();
            span.start = inLowerCase.indexOf(str, start) + idx;
            span.end = ceil;
            spans.add(span);

            start = ceil;
        }

        SpannableStringBuilder stylizedText = null;

        // The colour is read through the application instance from VideoBoxApplication rather than
        // from a passed context.
        int linkColor = VideoBoxApplication.getNonNullInstance().getResources().getColor(R.color.zm_v2_txt_action);
        String originText = text.toString();
        stylizedText = new SpannableStringBuilder(text);

        for (SpanRange range : spans) {
            if (range.start >= range.end) {
                continue;
            }
            // Offsets come from the lower-cased copy; a range that runs past the original text's
            // length is skipped rather than cut short.
            if (range.end > originText.length()) {
                continue;
            }
            String url = originText.substring(range.start, range.end);

            url = normalizeUrlScheme(url);

            stylizedText.setSpan(new SafeUrlSpan(url), range.start, range.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Colour and link are separate spans over the same range, so removing one leaves the
            // other in place.
            stylizedText.setSpan(new ForegroundColorSpan(linkColor), range.start, range.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return stylizedText;
    }

    public static CharSequence getMessageSummary(Context context, String sessionId,
                                                 ZoomMessage zoomMessage, boolean isCurSender) {

        // Same as the five-argument form with needStripNotification set to false.
        return getMessageSummary(context, sessionId, zoomMessage, false, isCurSender);
    }

    public static CharSequence getMessageSummary(Context context, String sessionId,
                                                 ZoomMessage zoomMessage,
                                                 boolean needStripNotification,
                                                 boolean isCurSender) {

        // Resolves the session for sessionId through the messenger from PTApp and delegates;
        // returns null when the id is null or empty, the context is null, or the messenger or
        // session cannot be found.
        if (StringUtils.isEmptyOrNull(sessionId)) {
            return null;
        }
        if (context == null) {
            return null;
        }

        PTApp ptApp = PTApp.getInstance();
        ZoomMessenger zoomMessenger = ptApp.getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
        if (session == null) {
            return null;
        }
        return getMessageSummary(context, session, zoomMessage, zoomMessenger, needStripNotification, isCurSender);
    }


    public static CharSequence getMessageSummary(Context context, ZoomChatSession session,
                                                 ZoomMessage msgItem,
                                                 ZoomMessenger zoomMessenger,
                                                 boolean isCurSender) {

        // Same as the six-argument form with needStripNotification set to false.
        return getMessageSummary(context, session, msgItem, zoomMessenger, false, isCurSender);
    }

    /**
     * Builds the one-line summary of a message for the chat list.
     *
     * @param context
     * @param session
     * @param msgItem
     * @param zoomMessenger
     * @return null if the current user is unknown or the message type has no summary
     */
    public static CharSequence getMessageSummary(Context context, ZoomChatSession session,
                                                 ZoomMessage msgItem,
                                                 ZoomMessenger zoomMessenger, boolean needStripNotification,

                                                 boolean isCurSender) {
        // The order of steps in each case below matters. The type's own text is built first. Where
        // present, the E2E decrypt-failure text replaces it, then for isCurSender the picture and
        // file cases replace that with the restriction text. After the switch a deleted thread
        // replaces everything. Later assignments win, so moving a block changes what the list
        // shows. msgItem, session and zoomMessenger are used without null checks; only myself is
        // checked.
        String sender = msgItem.getSenderID();

        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sender);

        String senderName = "";
        boolean isGroup = session.isGroup();
        boolean isSender = false;
        boolean isE2eSession = SessionUtil.isE2eSession(session.getSessionId());

        CharSequence contents = "";

        // check sender
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return null;
        }

        // Own messages take getBuddyDisplayName(myself, null, false) and set isSender. An unknown
        // sender is only logged and leaves senderName as "", which the later prefixes still join
        // in.
        if (StringUtils.isSameString(sender, myself.getJid())) {
            senderName = BuddyNameUtil.getBuddyDisplayName(myself, null, false);
            isSender = true;
        } else if (buddy != null) {
            senderName = BuddyNameUtil.getBuddyDisplayName(buddy, null);
        } else {
            ZMLog.e("ZmViewUtil", "cannnot get sender buddy with jid: %s", sender);
        }

        // The sender prefix is used only in group sessions, and for one's own messages only when
        // needStripNotification is set. Example: in a group, "hi" from another member becomes
        // "Name: hi"; the same from oneself stays "hi" unless needStripNotification is true.
        boolean appendSender = (!isSender || needStripNotification) && isGroup;

        // check message type
        if (msgItem.couldReallySupport()) {
            int msgType = msgItem.getMessageType();
            switch (msgType) {
                case 0: { // text
                    CharSequence msg = msgItem.getBody();
                    if (appendSender) {
                        // TextUtils.concat keeps any spans in the body, while the string + forms
                        // used in other cases produce a plain String.
                        contents = TextUtils.concat(senderName, ": ", msg);
                    } else {
                        contents = msg;
                    }

                    // For an E2E message whose state isDecryptedState rejects, the decrypt-failure
                    // text replaces the body. The prefixed form is built first and then replaced
                    // by the bare text when appendSender is false; the later cases repeat this
                    // step.
                    if (msgItem.isE2EMessage()
                            && !isDecryptedState(msgItem.getMessageState())) {
                        contents = senderName + ": " + context.getResources().getString(R.string.zm_msg_e2e_chatslist_decrypt_failed);
                        if (!appendSender) {
                            contents = context.getResources().getString(R.string.zm_msg_e2e_chatslist_decrypt_failed);
                        }
                    }
                    break;
                }
                case 1:
                case 5:
                case 6:
                case 12: { // picture
                    contents = context.getString(R.string.zm_mm_lbl_message_picture_137127);
                    if (appendSender) {
                        contents = senderName + ": " + contents;
                    }

                    if (msgItem.isE2EMessage()
                            && !isDecryptedState(msgItem.getMessageState())) {
                        contents = senderName + ": " + context.getResources().getString(R.string.zm_msg_e2e_chatslist_decrypt_failed);
                        if (!appendSender) {
                            contents = context.getResources().getString(R.string.zm_msg_e2e_chatslist_decrypt_failed);
                        }
                    }
                    // isCurSender replaces even the decrypt-failure text with the restriction
                    // text, keeping the sender prefix only when appendSender is true.
                    if (isCurSender) {
                        if (appendSender) {
                            contents = TextUtils.concat(senderName, ": ",
                                    context.getResources().getString(R.string.zm_mm_retriction_latest_message_311833));
                        } else {
                            contents = context.getResources().getString(R.string.zm_mm_retriction_latest_message_311833);
                        }
                    }
                    break;
                }
                case 2:
                case 7: { // voice
                    // getAudioLength(0L) supplies the value IMUtils.formatAudioLength turns into
                    // the time shown in the voice text.
                    String audioLength = IMUtils.formatAudioLength(msgItem.getAudioLength(0L));
                    contents = context.getString(R.string.zm_mm_lbl_message_voice_with_time_137127, audioLength);
                    if (appendSender) {
                        contents = senderName + ": " + contents;
                    }
                    if (msgItem.isE2EMessage()
                            && !isDecryptedState(msgItem.getMessageState())) {
                        contents = senderName + ": " + context.getResources().getString(R.string.zm_msg_e2e_chatslist_decrypt_failed);
                        if (!appendSender) {
                            contents = context.getResources().getString(R.string.zm_msg_e2e_chatslist_decrypt_failed);
                        }
                    }
                    break;
                }
                case 11:
                case 14: // notification
                    // The notification text puts senderName inside the resource string itself, so
                    // appendSender is not applied here.
                    contents = context.getString(R.string.zm_msg_webhoot_new_notification, senderName);
                    break;
                case 17: { // files with optional text
                    // Counts image files and other files separately, remembering the first name of
                    // the non-image kind in str; null entries are skipped. The chosen text then
                    // depends on whether the message also has body text.
                    boolean hasText = !(TextUtils.isEmpty(msgItem.getBody()));

                    String str = "";
                    String picName = "";
                    int fileCount = 0;
                    int picCount = 0;
                    List<MMZoomFile> mmFiles = msgItem.getAllMMZoomFiles();
                    if (mmFiles != null) {
                        for (MMZoomFile mmFile : mmFiles) {
                            if (mmFile == null) {
                                continue;
                            }
                            if (IMUtils.isImageFile(mmFile.getFileType())) {
                                if (StringUtils.isEmptyOrNull(picName)) {
                                    picName = mmFile.getFileName();
                                }
                                picCount++;
                            } else {
                                if (StringUtils.isEmptyOrNull(str)) {
                                    str = mmFile.getFileName();
                                }
                                fileCount++;
                            }
                        }
                    }
                    contents = str;

                    // With body text, the summary is the body followed by a plural suffix:
                    // pictures only use picCount, any non-image file switches to the files form
                    // with the total count, and no files at all add nothing.
                    if (hasText) {
                        String quantity = "";
                        if ((fileCount + picCount) <= 0) {
                            quantity = "";
                        } else {
                            if (fileCount == 0) {
                                quantity =
                                        context.getResources().getQuantityString(R.plurals.zm_mm_lbl_message_text_and_x_pictures_137127, picCount, picCount);
                            } else {
                                quantity = context.getResources().getQuantityString(R.plurals.zm_mm_lbl_message_text_and_x_files_137127, fileCount + picCount, fileCount + picCount);
                            }
                        }
                        contents = msgItem.getBody() + quantity;
                    } else if (fileCount == 0) {
                        if (picCount == 1) {
                            contents = context.getString(R.string.zm_mm_lbl_message_picture_137127);
                        } else {
                            contents = context.getString(R.string.zm_mm_lbl_message_x_pictures_137127, picCount);
                        }
                    } else if (fileCount + picCount > 1) {
                        contents =
                                context.getString(R.string.zm_mm_lbl_message_more_files_137127, str, fileCount + picCount - 1);
                    }

                    if (appendSender) {
                        contents = TextUtils.concat(senderName, ": ", contents);
                    }

                    if (msgItem.isE2EMessage()
                            && !isDecryptedState(msgItem.getMessageState())) {
                        contents = senderName + ": " + context.getResources().getString(R.string.zm_msg_e2e_chatslist_decrypt_failed);
                        if (!appendSender) {
                            contents = context.getResources().getString(R.string.zm_msg_e2e_chatslist_decrypt_failed);
                        }
                    }
                    if (isCurSender) {
                        if (appendSender) {
                            contents = TextUtils.concat(senderName, ": ",
                                    context.getResources().getString(R.string.zm_mm_retriction_latest_message_311833));
                        } else {
                            contents = context.getResources().getString(R.string.zm_mm_retriction_latest_message_311833);
                        }
                    }
                    break;
                }
                case 10: { // file
                    ZoomMessage.FileInfo fileInfo = msgItem.getFileInfo(0L);
                    if (fileInfo != null) {
                        // With file transfer disabled the generic file text is shown without a
                        // sender prefix. A missing FileInfo sets contents to null, which the E2E
                        // or isCurSender steps below can still replace.
                        if (PTApp.getInstance().isFileTransferDisabled()) {
                            contents = context.getString(R.string.zm_msg_message_file_86061);
                        } else {
                            if (appendSender) {
                                contents = senderName + ": " + fileInfo.name;
                            } else {
                                contents = fileInfo.name;
                            }
                        }
                    } else {
                        contents = null;
                    }
                    if (msgItem.isE2EMessage()
                            && !isDecryptedState(msgItem.getMessageState())) {
                        contents = senderName + ": " + context.getResources().getString(R.string.zm_msg_e2e_chatslist_decrypt_failed);
                        if (!appendSender) {
                            contents = context.getResources().getString(R.string.zm_msg_e2e_chatslist_decrypt_failed);
                        }
                    }
                    if (isCurSender) {
                        if (appendSender) {
                            contents = TextUtils.concat(senderName, ": ",
                                    context.getResources().getString(R.string.zm_mm_retriction_latest_message_311833));
                        } else {
                            contents = context.getResources().getString(R.string.zm_mm_retriction_latest_message_311833);
                        }
                    }
                    break;
                }
                case 15: { // integration file
                    ChatProtos.FileIntegrationShareInfo shareInfo = msgItem.getFileIntegrationShareInfo();
                    if (shareInfo != null) {
                        if (appendSender) {
                            contents = senderName + ": " + shareInfo.getFileName();
                        } else {
                            contents = shareInfo.getFileName();
                        }
                    } else {
                        contents = null;
                    }
                    if (msgItem.isE2EMessage()
                            && !isDecryptedState(msgItem.getMessageState())) {
                        contents = senderName + ": " + context.getResources().getString(R.string.zm_msg_e2e_chatslist_decrypt_failed);
                        if (!appendSender) {
                            contents = context.getResources().getString(R.string.zm_msg_e2e_chatslist_decrypt_failed);
                        }
                    }
                    if (isCurSender) {
                        if (appendSender) {
                            contents = TextUtils.concat(senderName, ": ",
                                    context.getResources().getString(R.string.zm_mm_retriction_latest_message_311833));
                        } else {
                            contents = context.getResources().getString(R.string.zm_mm_retriction_latest_message_311833);
                        }
                    }
                    break;
                }

                case 55:
                    contents = context.getString(R.string.zm_msg_calling_out_54639);
                    break;
                case 50:
                case 51:
                case 52:
                case 53:
                case 54: {
                    // These call-record types format the body into zm_mm_call_session_list_format;
                    // a null Resources gives null.
                    Resources resources = context.getResources();
                    if (resources == null) {
                        contents = null;
                        break;
                    }
                    contents = resources.getString(R.string.zm_mm_call_session_list_format, msgItem.getBody());
                    break;
                }
                case 13: { // code snippet
                    ZoomMessage.FileInfo fileInfo = msgItem.getFileInfo(0L);
                    String title = null;

                    // Example: "util.sort.java" splits into three parts and becomes "util.sort";
                    // "notes" has one part and stays as is. A null or empty name falls back to the
                    // default snippet title below.
                    if (fileInfo != null && !TextUtils.isEmpty(fileInfo.name)) {
                        // keep at most the first two dot-separated parts
                        title = fileInfo.name;
                        String[] segments = title.split("\\.");
                        if (segments.length > 1) {
                            title = new StringBuilder(segments[0]).append(".").append(segments[1]).toString();
                        }
                    }
                    if (StringUtils.isEmptyOrNull(title)) {
                        title = context.getString(R.string.zm_mm_lbl_message_code_snippet_31945);
                    }

                    contents = appendSender
                            ? senderName + ": " + context.getString(R.string.zm_mm_lbl_message_code_snippet_137127, title)
                            : context.getString(R.string.zm_mm_lbl_message_code_snippet_137127, title);

                    if (msgItem.isE2EMessage()
                            && !isDecryptedState(msgItem.getMessageState())) {
                        contents = senderName + ": " + context.getResources().getString(R.string.zm_msg_e2e_chatslist_decrypt_failed);
                        if (!appendSender) {
                            contents = context.getResources().getString(R.string.zm_msg_e2e_chatslist_decrypt_failed);
                        }
                    }
                    break;
                }
                case 4: // meeting invitation
                    if (appendSender) {
                        contents = senderName + ": " + context.getString(R.string.zm_mm_lbl_message_meeting_invitation);
                    } else {
                        contents = context.getString(R.string.zm_mm_lbl_message_meeting_invitation);
                    }
                    break;
                case 70:
                    // The invite texts put senderName inside the resource string and ignore
                    // appendSender.
                    contents = context.getString(R.string.zm_msg_e2e_get_invite, senderName);
                    break;
                case 71:
                    contents = context.getString(R.string.zm_msg_e2e_invite_accepted, senderName);
                    break;
                case 88:
                    // The raw body is shown with no sender prefix and no E2E override.
                    contents = msgItem.getBody();
                    break;
                case 19: { // meeting card
                    // Outside E2E sessions, chat type 1 shows the post title, prefixed when
                    // appendSender is true. Any other chat type shows the assets text, taken from
                    // the card summary or, when that is empty, from the body.
                    int meetCardChatType = msgItem.getMeetCardChatType();
                    if (!isE2eSession) {
                        MeetCardSummaryInfo msInfo = msgItem.getMeetingCardSummaryInfo();
                        String msString = msInfo != null ? msInfo.summary : null;
                        CharSequence assets = "";
                        if (StringUtils.isEmpty((CharSequence) msString)) {
                            CharSequence body = msgItem.getBody();
                            if (body != null) {
                                assets = body;
                            }
                        } else {
                            assets = msString;
                        }
                        if (meetCardChatType == 1) {
                            if (appendSender) {
                                contents = TextUtils.concat(senderName, ": ", context.getString(R.string
                                        .zm_lbl_meeting2chat_pop_post_title_283901));
                            } else {
                                contents = context.getString(R.string.zm_lbl_meeting2chat_pop_post_title_283901);
                            }
                        } else {
                            contents = context.getString(R.string.zm_lbl_meeting2chat_assets_283901, assets);
                        }
                    } else {
                        // In E2E sessions the summary names where the card was posted. postToId is
                        // looked up first as a group, whose isRoom sets the channel flag, then as
                        // a buddy, which is never a channel. The chat-type-2 preset only holds
                        // when neither lookup succeeds.
                        MeetingCardPostInfo msp = msgItem.getMeetingCardPostInfo();
                        String postTo = msp != null ? msp.postToId : null;
                        String postToName = "";
                        boolean isChannel = false;
                        if (meetCardChatType == 2) {
                            isChannel = true;
                        }
                        if (!StringUtils.isEmptyOrNull(postTo)) {
                            ZoomGroup postGrp = zoomMessenger.getGroupById(postTo);
                            if (postGrp != null) {
                                postToName = postGrp.getGroupDisplayName(context);
                                isChannel = postGrp.isRoom();
                            } else {
                                ZoomBuddy postBuddy = zoomMessenger.getBuddyWithJID(postTo);
                                if (postBuddy != null) {
                                    postToName = BuddyNameUtil.getBuddyDisplayName(postBuddy, null);
                                    isChannel = false;
                                }
                            }
                        }
                        // State 1 gives the post title for chat type 1 and otherwise a confirm
                        // text for a channel or a group. Any other state gives a posted-to text;
                        // for chat type 1 with no resolved name it falls back to the card's own
                        // postToName, with postToType 3 meaning channel, and with still no name
                        // shows the group-chat text. Html.fromHtml(...).toString() drops markup so
                        // the summary is plain text.
                        if (msgItem.getMeetingCardState() == 1) {
                            if (meetCardChatType == 1) {
                                contents = context.getResources().getString(R.string.zm_lbl_meeting2chat_pop_post_title_283901);
                            } else if (isChannel) {
                                contents = Html.fromHtml(context.getResources().getString(R.string.zm_lbl_meeting2chat_confirm_post_channel_283901, postToName)).toString();
                            } else {
                                contents = Html.fromHtml(context.getResources().getString(R.string.zm_lbl_meeting2chat_confirm_post_muc_283901, postToName)).toString();
                            }
                        } else {
                            if (meetCardChatType == 1 && StringUtils.isEmptyOrNull(postToName)) {
                                if (msp != null) {
                                    postToName = msp.postToName;
                                    isChannel = msp.postToType == 3;
                                }
                                if (StringUtils.isEmptyOrNull(postToName)) {
                                    contents = context.getResources().getString(R.string.zm_lbl_meeting2chat_pop_post_group_chat_283901);
                                } else if (isChannel) {
                                    contents = Html.fromHtml(context.getResources().getString(R.string.zm_lbl_meeting2chat_channel_posted_283901, postToName)).toString();
                                } else {
                                    contents = Html.fromHtml(context.getResources().getString(R.string.zm_lbl_meeting2chat_posted_283901, postToName)).toString();
                                }
                            } else if (isChannel) {
                                contents = Html.fromHtml(context.getResources().getString(R.string.zm_lbl_meeting2chat_channel_posted_283901, postToName)).toString();
                            } else {
                                contents = Html.fromHtml(context.getResources().getString(R.string.zm_lbl_meeting2chat_posted_283901, postToName)).toString();
                            }
                        }
                    }
                    break;
                }
                case 80: { // revoked message
                    CharSequence body = msgItem.getBody();
                    contents = body;
                    // A body that parses as a RevokeAction gives that action's message. Otherwise
                    // the body is read as the JID of whoever deleted the message: one's own JID
                    // gives the deleted-by-me text, a known buddy gives the deleted-by-other text
                    // with their name, and anything else leaves the raw body. A null or empty
                    // result becomes "".
                    RevokeAction action = RevokeAction.loadFromString(body == null ? null : body.toString());
                    if (action != null) {
                        contents = action.toMessage(context);
                    } else {
                        // This reassigns sender and, for a known buddy, senderName, so the
                        // deleted-thread text after the switch uses the deleter's name.
                        sender = (String) msgItem.getBody();
                        if (StringUtils.isSameString(sender, myself.getJid())) {
                            contents = context.getString(R.string.zm_msg_delete_by_me_24679);
                        } else if (!StringUtils.isEmptyOrNull(sender)) {
                            buddy = zoomMessenger.getBuddyWithJID(sender);
                            if (buddy != null) {
                                senderName = BuddyNameUtil.getBuddyDisplayName(buddy, null);
                                contents = context.getString(R.string.zm_msg_delete_by_other_24679, senderName);
                            }
                        }
                    }
                    if (StringUtils.isEmpty(contents)) {
                        contents = "";
                    }
                    break;
                }
                case 60: { // scheduled meeting
                    IMProtos.ScheduleMeetingInfo scheduleMeetingInfo = msgItem.getScheduleMeetingInfo();
                    if (scheduleMeetingInfo != null) {
                        String topic = scheduleMeetingInfo.getTopic() != null ? scheduleMeetingInfo
                                .getTopic() : "";
                        // A start time of 0 selects the recurring text with only the topic.
                        // Otherwise DateUtils formats the date and the start and end times for the
                        // device locale, reading them as milliseconds since the epoch, and
                        // DateTimeUtil.formatDuration supplies the fifth value. A missing
                        // ScheduleMeetingInfo gives "".
                        if (scheduleMeetingInfo.getStartTime() == 0) {
                            contents = context.getString(R.string.zm_lbl_schedule_meeting_des_in_recurring_pin_311995, topic);
                        } else {
                            String startDateString = DateUtils.formatDateTime(context, scheduleMeetingInfo.getStartTime(), DateUtils.FORMAT_SHOW_DATE);
                            String startTimeString = DateUtils.formatDateTime(context, scheduleMeetingInfo.getStartTime(), DateUtils.FORMAT_SHOW_TIME);
                            String endTimeString = DateUtils.formatDateTime(context, scheduleMeetingInfo.getEndTime(), DateUtils.FORMAT_SHOW_TIME);
                            String dateString = DateTimeUtil.formatDuration(context, scheduleMeetingInfo.getStartTime(), scheduleMeetingInfo.getEndTime());
                            contents = context.getString(R.string.zm_lbl_schedule_meeting_des_in_pin_311995, topic, startDateString, startTimeString, endTimeString, dateString);
                        }
                        if (appendSender) {
                            contents = TextUtils.concat(senderName, ": ", contents);
                        }
                        break;
                    }
                    contents = "";
                    break;
                }
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25: { // group action
                    CharSequence body = msgItem.getBody();
                    contents = body;
                    // Bodies that parse as a GroupAction show that action's message; others are
                    // shown as the raw body.
                    GroupAction action = GroupAction.loadFromString(body == null ? null : body.toString());
                    if (action != null) {
                        contents = action.toMessage(context);
                    }
                    break;
                }
                default:
                    // Types not listed give null, the no-summary result.
                    contents = null;
                    break;
            }

            // A deleted thread replaces whatever the switch built. The prefix here follows
            // needStripNotification alone, not appendSender, so it appears even in one-to-one
            // sessions when stripping is asked for.
            if (msgItem.IsDeletedThread()) {
                if (needStripNotification) {
                    // append sender name
                    contents = senderName + ": " + context.getString(R.string.zm_lbl_msg_deleted_thread_88133);
                } else {
                    // dont append sender name
                    contents = context.getResources().getString(R.string.zm_lbl_msg_deleted_thread_88133);
                }

            }
        } else {
            // One's own unsupported message without stripping shows the plain text; all others, in
            // groups or not, get the sender prefix.
            if (isSender && !needStripNotification) {
                contents = context.getString(R.string.zm_msg_unsupport_message_13802);
            } else {
                contents = senderName + ": " + context.getString(R.string.zm_msg_unsupport_message_13802);
            }
        }

        return contents;
    }

    /**
     * @param text
     * @return the last position of a URL scheme in the text, -1 if none
     */
    private static int indexOfUrlScheme(String text) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        int idx = -1;
        for (String urlScheme : URL_PREFIXES) {
            int thisIdx = text.lastIndexOf(urlScheme);
            if (thisIdx == -1) {
                continue;
            }
            if (idx >= 0) {
                idx = Math.max(thisIdx, idx);
            } else {
                idx = thisIdx;
            }
        }
        return idx;
    }

    /**
     * Get {@link ZMActivity} if support.
     *
     * @param view
     */
    public static ZMActivity getActivityFromView(View view) {
        // Returns the activity UIUtils.getFragmentActivity finds for the view only when it is a
        // ZMActivity; any other activity, or none, gives null.
        FragmentActivity activity = UIUtils.getFragmentActivity(view);
        if (activity instanceof ZMActivity) {
            return (ZMActivity) activity;
        }
        return null;
    }



    /**
     * show gradient text for zoom logo
     */
    public static void applyGradientText(Context mContext, TextView textView) {
        // Sets a diagonal three-colour shader on the view's paint. The gradient box is estimated
        // as text size times character count wide and one text size high: 40 px text with 5
        // characters spans 0,0 to 200,40. Stops at 0, 0.4 and 1 put the middle colour 40% of the
        // way along; CLAMP repeats the end colours past the box. The shader stays on the paint
        // until replaced, and invalidate requests a redraw with it.
        int[] colors = {mContext.getResources().getColor(R.color.zm_color_FF6666),
            mContext.getResources().getColor(R.color.zm_color_9A98FF),
            mContext.getResources().getColor(R.color.zm_color_6FAFFF)};
        float[] poss = {0.0f, 0.4f, 1.0f};
        float textWidth = textView.getPaint().getTextSize() * textView.getText().length();
        float textHeight = textView.getPaint().getTextSize();
        LinearGradient mLinearGradient = new LinearGradient(0.0f, 0.0f, textWidth, textHeight, colors, poss, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(mLinearGradient);
        textView.invalidate();
    }


    /**
     * filter out the '\n'
     *
     * @param editText
     */
    public static void setSingleLineInput(EditText editText) {
        // Replaces all existing filters on the view, such as a length limit, with one that drops
        // newline characters from typed or pasted input. Returning null accepts the change
        // unchanged; otherwise the filter returns the sourceStart..sourceEnd slice with every '\n'
        // removed, so pasting "ab\ncd" inserts "abcd".
        editText.setFilters(new InputFilter[] {
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int destStart, int destEnd) {
                    String input = source.toString();
                    if (input.indexOf('\n') >= 0) {
                        SpannableStringBuilder sb = new SpannableStringBuilder();
                        int start = sourceStart;
                        int end = sourceEnd;
                        int nowStart = start;
                        // The loop copies each run between newlines; nowStart marks where the
                        // current run began, and the run after the last newline is appended below.
                        while (start < end) {
                            if (source.charAt(start) == '\n') {
                                if (start != nowStart) {
                                    sb.append(source.subSequence(nowStart, start));
                                }
                                nowStart = start + 1;
                            }
                            start++;
                        }
                        if (nowStart < end) {
                            sb.append(source.subSequence(nowStart, end));
                        }
                        return sb;
                    }
                    return null;
                }
            }
        });
    }

    /**
     * The four message states treated as readable; for an E2E message any other state makes
     * getMessageSummary show the decrypt-failure text.
     */
    private static boolean isDecryptedState(int messageState) {
        return messageState == 7 ||
                messageState == 4 ||
                messageState == 1 ||
                messageState == 2;
    }

    /** The ZMActivity a view is shown in, or null. */
    public static ZMActivity getZMActivity(View view) {
        // Follows getBaseContext through each ContextWrapper layer, such as a ContextThemeWrapper
        // around the activity, until a ZMActivity appears. A context that is not a wrapper ends
        // the walk with null, as does a null view.
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof ZMActivity) {
                return (ZMActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A meeting number in a chat text: 9 to 11 digits, in groups of 3 and 4 or not. */
    private static final Pattern MEETING_NO = Pattern.compile("(?<![\\d/])(\\d{3}[ -]?\\d{3,4}[ -]?\\d{3,5})(?![\\d/])");

    /**
     * Makes the meeting numbers in the view's text links that tell the listener the number (digits only)
     * when tapped. Nothing for a view without text or a listener.
     */
    public static void hookZoomURL(TextView textView, final ZoomUrlClickListener listener) {
        // Hits come from MEETING_NO: three digits, then 3 or 4, then 3 to 5, each join an optional
        // single space or dash, with no digit or '/' directly before or after, which keeps digits
        // inside longer runs and URL paths out. That shape allows 9 to 12 digits, and the length
        // check below drops 12. Example: "123 4567 890" yields "1234567890".
        if (textView == null || listener == null || StringUtils.isEmpty(textView.getText())) {
            return;
        }
        // Works on the view's own Spannable when the text is one, so spans appear in place;
        // otherwise a SpannableString copy is used and set back only if a link was added.
        Spannable text = textView.getText() instanceof Spannable ? (Spannable) textView.getText()
                : new SpannableString(textView.getText());
        Matcher matcher = MEETING_NO.matcher(text);
        boolean found = false;
        while (matcher.find()) {
            final String number = matcher.group(1).replaceAll("[ -]", "");
            // A hit that overlaps an existing URLSpan is skipped, so a number already inside a
            // link keeps that link.
            if (number.length() < 9 || number.length() > 11
                    || text.getSpans(matcher.start(1), matcher.end(1), URLSpan.class).length > 0) {
                continue;
            }
            // The span's URL and the value sent to onMeetingNoClick are the digits alone;
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at the edges outside the link.
            text.setSpan(new URLSpan(number) {
                @Override
                public void onClick(View widget) {
                    listener.onMeetingNoClick(number);
                }
            }, matcher.start(1), matcher.end(1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        // The identity check skips setText when the spans were added straight into the view's own
        // buffer.
        if (found && text != textView.getText()) {
            textView.setText(text);
        }
    }
}
