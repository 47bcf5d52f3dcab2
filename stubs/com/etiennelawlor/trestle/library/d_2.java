package com.etiennelawlor.trestle.library;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Stand-in for the trestle text-span library's formatter (not served): a gives the span's text
 * with every occurrence of the highlight words (case-insensitive) coloured and styled; b puts a
 * plain label before it.
 */
public class d_2 {
	public static SpannableString a(b_2 span) {
		return b("", span);
	}

	public static SpannableString b(String label, b_2 span) {
		SpannableString s = new SpannableString(label + span.text);
		if (span.highlight == null || span.highlight.words == null) return s;
		String lower = s.toString().toLowerCase();
		for (String word : span.highlight.words) {
			if (word == null || word.isEmpty()) continue;
			String w = word.toLowerCase();
			for (int i = lower.indexOf(w, label.length()); i >= 0; i = lower.indexOf(w, i + w.length())) {
				int end = i + w.length();
				if (span.foreground != null) s.setSpan(new ForegroundColorSpan(span.foreground), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (span.background != null) s.setSpan(new BackgroundColorSpan(span.background), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				s.setSpan(new StyleSpan(span.highlight.style), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return s;
	}
}
