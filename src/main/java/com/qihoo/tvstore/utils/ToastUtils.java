/*
 * Shows toasts with a custom layout and builds styled text that colours, and optionally resizes,
 * given keywords inside a formatted string resource. It also runs short zoom animations on views.
 * The two build methods share the same keyword-locating loop, and scaleTo and scaleBack form a
 * pair that enlarges a view and returns it to normal size.
 */
package com.qihoo.tvstore.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.tvstore.R;

/**
 * 对Toast的封装.
 * 
 */
public class ToastUtils {

	private static int toastGravity = 0;
	private static int toastOffset = 0;

	public static boolean enabled = true;

	/**
	 * Each scale call replaces these with a new animation, so they hold only the most recent one.
	 */
	private static ScaleAnimation zoomInAnimation;
	private static ScaleAnimation zoomOutAnimation;
	/**
	 * Animation length in milliseconds, used by both zoom directions.
	 */
	private static int animationDuration = 200;

	/**
	 * 以Toast显示字符串.
	 * 
	 * @param context
	 *            上下文
	 * @param msgResId
	 *            字符串资源Id
	 * @param duration
	 *            以Toast显示的持续时间。
	 * */
	public static void showToastRes(Context context, int msgResId, int duration) {
		showToast(context, context.getString(msgResId), duration);
	}

	/**
	 * 以自定义样式显示Toast.
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            字符串
	 * @param duration
	 *            以Toast显示的持续时间。
	 * */
	public static void showToast(Context context, String text, int duration) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout must contain a TextView with id text, which receives the message.
		View view = inflater.inflate(R.layout.toast_layout, null);
		TextView tvText = (TextView) view.findViewById(R.id.text);
		tvText.setText(text);

		Toast toast = new Toast(context);
		toast.setDuration(duration);
		toast.setView(view);
		toast.show();
	}

	/**
	 * 通过给定的字符串资源ID构建一个富文本对象.
	 * 
	 * @param context
	 *            上下文
	 * @param strResId
	 *            String组资源ID
	 * @param colorResId
	 *            颜色ID
	 * @param keys
	 *            搜索关键词组
	 * @return 富文本
	 * */
	public static SpannableStringBuilder buildColoredText(Context context,
			int strResId, int colorResId, String... keys) {
		SpannableStringBuilder ssb = null;
		// The keys fill the format arguments, and they must appear in the resulting text in
		// argument order for the search below to find them.
		String allStr = context.getString(strResId, (Object[]) keys);
		int startIndexes[] = new int[keys.length];
		String tmpS = "";
		for (int i = 0; i < keys.length; i++) {
			if (i == 0) {
				startIndexes[i] = allStr.indexOf(keys[i]);
				// Later keys are searched in the text that follows the previous key's first
				// character, so a repeated key maps to its next occurrence. For "a1b2" with keys
				// "1" and "2": start 1, remainder "b2", index 1, start 1 + 1 + 1 = 3.
				tmpS = allStr.substring(startIndexes[i] + 1, allStr.length());
			} else {
				int index = tmpS.indexOf(keys[i]);
				startIndexes[i] = startIndexes[i - 1] + index + 1;
				tmpS = tmpS.substring(index + 1, tmpS.length());
			}
		}
		ssb = new SpannableStringBuilder(allStr);
		for (int i = 0; i < keys.length; i++) {
			// A new span per key is needed because calling setSpan with an object that is already
			// attached moves it instead of adding a second range.
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
					context.getResources().getColor(colorResId));
			// EXCLUSIVE_INCLUSIVE lets text inserted at the end of a keyword take its colour, but
			// not text inserted at its start.
			ssb.setSpan(foregroundColorSpan, startIndexes[i], startIndexes[i]
					+ keys[i].length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		return ssb;
	}

	/**
	 * 通过给定的字符串资源ID、关键词组、颜色、字体大小等构建一个富文本对象
	 * 
	 * @param context
	 *            上下文
	 * @param strResId
	 *            String组资源ID
	 * @param colorResId
	 *            颜色ID
	 * @param sizeResId
	 *            字体大小
	 * @param keys
	 *            搜索关键词组
	 * @return 富文本
	 * */
	public static SpannableStringBuilder buildColoredSizedText(
			Context context, int strResId, int colorResId, int sizeResId,
			String... keys) {
		SpannableStringBuilder ssb = null;
		String allStr = context.getString(strResId, (Object[]) keys);
		int color = context.getResources().getColor(colorResId);
		// Colour and pixel size are resolved once, outside the loop; getDimensionPixelSize rounds
		// the dimension to whole pixels, the unit the int AbsoluteSizeSpan constructor takes.
		int size = context.getResources().getDimensionPixelSize(sizeResId);

		int startIndexes[] = new int[keys.length];
		String tmpS = "";
		for (int i = 0; i < keys.length; i++) {
			if (i == 0) {
				startIndexes[i] = allStr.indexOf(keys[i]);
				tmpS = allStr.substring(startIndexes[i] + 1, allStr.length());
			} else {
				int index = tmpS.indexOf(keys[i]);
				startIndexes[i] = startIndexes[i - 1] + index + 1;
				tmpS = tmpS.substring(index + 1, tmpS.length());
			}
		}
		ssb = new SpannableStringBuilder(allStr);
		for (int i = 0; i < keys.length; i++) {
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
					color);
			ssb.setSpan(foregroundColorSpan, startIndexes[i], startIndexes[i]
					+ keys[i].length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

			AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size);
			ssb.setSpan(absoluteSizeSpan, startIndexes[i], startIndexes[i]
					+ keys[i].length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		return ssb;
	}

	/**
	 * 放大触摸的Item.
	 * 
	 * @param scale
	 *            放大倍数
	 * @param v
	 *            View
	 * */
	public static void scaleTo(float scale, View v) {
		// Clears any held zoom, so the new animation starts from the view's unscaled state.
		v.clearAnimation();
		// Pivot values of 0.5 relative to self keep the centre fixed; with scale 1.1 the view
		// grows by 10% over 200 ms.
		zoomInAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		zoomInAnimation.setDuration(animationDuration);
		// Keeps the enlarged size after the animation ends, until scaleBack or clearAnimation
		// replaces it.
		zoomInAnimation.setFillAfter(true);
		v.startAnimation(zoomInAnimation);
	}

	/**
	 * 缩小触摸的Item.
	 * 
	 * @param scale
	 *            缩小倍数
	 * @param v
	 *            View
	 * */
	public static void scaleBack(float scale, View v) {
		// Starting from scale matches the size scaleTo left when the same value is passed, and
		// startAnimation replaces the held zoom-in animation.
		zoomOutAnimation = new ScaleAnimation(scale, 1.0f, scale, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		zoomOutAnimation.setDuration(animationDuration);
		zoomOutAnimation.setFillAfter(false);
		v.startAnimation(zoomOutAnimation);
	}
}
