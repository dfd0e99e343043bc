/*
 * Finds every match of a caller-given pattern in a text and covers it with an ImageSpan. The image
 * is the drawable whose resource field has the matched text as its name.
 */
package com.torbevio.aimei.net.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.torbevio.aimei.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns face codes in a text (e.g. "f012") into the face images.
 */
public class EmojiParser {

	/**
	 * Every match of regex that names a drawable is shown as that drawable. Throws when a match
	 * names no drawable.
	 */
	public static SpannableString parse(Context context, String text, String regex) throws Exception {
		SpannableString spannable = new SpannableString(text);
		Matcher matcher = Pattern.compile(regex).matcher(text);
		while (matcher.find()) {
			String code = matcher.group();
			// This uses reflection on R.drawable. A match that is not a field name throws
			// NoSuchFieldException, and parse then returns no spans at all.
			int resId = R.drawable.class.getField(code).getInt(null);
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the image.
			spannable.setSpan(new ImageSpan(context, bitmap), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
