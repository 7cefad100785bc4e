/*
 * Turns pattern matches into links by wrapping setText. Each enabled mode's pattern runs over the
 * new text, and every non-empty match gets a LinkSpan, plus a bold span for bold modes. The
 * configuration setters only store values, so they take effect on the next setText. LinkSpan reads
 * the listener and the underline flag when it is tapped or drawn. LinkMovementMethod routes taps
 * to the spans.
 */
package com.jallelor.cupist.opensources.com.luseen.autolinklibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text view whose text parts that match the custom patterns become tappable links: each mode has
 * its pattern and colour, bold modes are drawn bold, and a link shows the selected-state colour
 * while it is pressed. The patterns and modes apply to the text set after them.
 */
public class AutoLinkTextView extends AppCompatTextView {

    /**
     * The modes searched on setText; while the set is empty, text is set unchanged.
     */
    private final EnumSet<AutoLinkMode> modes = EnumSet.noneOf(AutoLinkMode.class);
    private final EnumSet<AutoLinkMode> boldModes = EnumSet.noneOf(AutoLinkMode.class);
    private String customRegex;
    private String customRegex2;
    private int customModeColor = Color.BLUE;
    private int customModeColor2 = Color.BLUE;
    /**
     * Every LinkSpan reads this when it draws, so turning it on restyles existing links on their
     * next draw.
     */
    private boolean underLine;
    private AutoLinkOnClickListener listener;

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this movement method, ClickableSpans receive no taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        // Transparent until setSelectedStateColor is called, so a pressed link shows no highlight
        // by default.
        setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Adds to the enabled set rather than replacing it.
     */
    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        modes.addAll(Arrays.asList(autoLinkModes));
    }

    public void setBoldAutoLinkModes(AutoLinkMode... autoLinkModes) {
        // Replaces the bold set rather than adding to it.
        boldModes.clear();
        boldModes.addAll(Arrays.asList(autoLinkModes));
    }

    public void setCustomRegex(String regex) {
        customRegex = regex;
    }

    public void setCustomRegex2(String regex) {
        customRegex2 = regex;
    }

    public void setCustomModeColor(int color) {
        customModeColor = color;
    }

    public void setCustomModeColor2(int color) {
        customModeColor2 = color;
    }

    /** The pressed link is drawn on this colour (the movement method highlights the touched span). */
    public void setSelectedStateColor(int color) {
        setHighlightColor(color);
    }

    public void setSelectedStateColor2(int color) {
        // The view has a single highlight colour, so whichever of the two setters runs last
        // decides it for both modes.
        setHighlightColor(color);
    }

    public void enableUnderLine() {
        underLine = true;
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // modes is still null when the TextView constructor calls setText, before this class's
        // fields are assigned, hence the check.
        if (text == null || modes == null || modes.isEmpty()) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        for (AutoLinkMode mode : modes) {
            // Any mode other than MODE_CUSTOM uses the second pattern and colour.
            String regex = mode == AutoLinkMode.MODE_CUSTOM ? customRegex : customRegex2;
            // A mode without a pattern adds no links.
            if (regex == null || regex.isEmpty()) continue;
            int color = mode == AutoLinkMode.MODE_CUSTOM ? customModeColor : customModeColor2;
            // The pattern is compiled on every setText; an invalid pattern throws
            // PatternSyntaxException here.
            Matcher matcher = Pattern.compile(regex).matcher(text);
            while (matcher.find()) {
                // Empty matches get no span; with the pattern a* on "bab", only the "a" from 1 to
                // 2 becomes a link.
                if (matcher.end() <= matcher.start()) continue;
                // The matched text is stored now and handed to the listener on a tap.
                spannable.setSpan(new LinkSpan(mode, matcher.group(), color),
                        matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (boldModes.contains(mode)) {
                    spannable.setSpan(new StyleSpan(Typeface.BOLD),
                            matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // The spans need a spannable buffer, so the requested buffer type is replaced.
        super.setText(spannable, BufferType.SPANNABLE);
    }

    /**
     * An inner class, so it reads the view's current listener and underline flag.
     */
    private class LinkSpan extends ClickableSpan {
        private final AutoLinkMode mode;
        private final String matched;
        private final int color;

        LinkSpan(AutoLinkMode mode, String matched, int color) {
            this.mode = mode;
            this.matched = matched;
            this.color = color;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (listener != null) listener.onAutoLinkTextClick(mode, matched);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The colour was fixed when the span was made, while the underline follows the current
            // flag.
            ds.setColor(color);
            ds.setUnderlineText(underLine);
        }
    }
}
