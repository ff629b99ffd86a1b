/*
 * Makes chosen substrings of a TextView's current text clickable. A setter reads the text already
 * in the TextView, wraps it in a SpannableStringBuilder, attaches one ClickSpan to each
 * substring's first occurrence, switches the view to LinkMovementMethod and puts the spanned text
 * back. Each ClickSpan recolors its range and forwards taps to the caller's OnLinkClickListener.
 * The one shared instance comes from getInstance, and each call overwrites its text and spannable
 * fields.
 */
package com.EldaLio.ad;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.EldaLio.common.LApplication;
import com.EldaLio.util.ResUtils;

/**
 * Description:为设置完的TextView内的文字中多个文字设置单独的可点击事件
 */
public class ClickableTextHelper {
    private String text = "";
    private static ClickableTextHelper instance;
    private SpannableStringBuilder spannable;

    private ClickableTextHelper() {
    }

    public interface OnLinkClickListener {
        void onClick2(View view);
    }

    public static ClickableTextHelper getInstance() {
        if (instance == null) {
            synchronized (ClickableTextHelper.class) {
                if (instance == null)
                    instance = new ClickableTextHelper();
            }
        }
        return instance;
    }

    /***
     * text 和 linkText 内容由开发者把控，必须保证 linkText 存在于text中
     */
    public void setClickableText(TextView tv_agreement, String linkText, OnLinkClickListener linkListener) {
        // The TextView's text must already be set, and only the first occurrence of linkText is
        // linked. For example, text "Read the Terms" with linkText "Terms" gives indexOf 9 and a
        // span from 9 to 14. If linkText is absent, indexOf returns -1 and setSpan rejects the
        // negative start.
        text = tv_agreement.getText().toString();
        spannable = new SpannableStringBuilder(text);
        spannable.setSpan(new ClickSpan(linkListener), text.indexOf(linkText), text.indexOf(linkText) + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpans, so taps
        // would do nothing.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement.setText(spannable);
    }

    public void setTwoClickableTexts(TextView tv_agreement,String linkText, OnLinkClickListener linkListener,String linkText2, OnLinkClickListener linkListener2) {
        text = tv_agreement.getText().toString();
        spannable = new SpannableStringBuilder(text);
        spannable.setSpan(new ClickSpan(linkListener), text.indexOf(linkText), text.indexOf(linkText) + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickSpan(linkListener2), text.indexOf(linkText2), text.indexOf(linkText2) + linkText2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement.setText(spannable);
    }

    private class ClickSpan extends ClickableSpan implements View.OnClickListener {
        private OnLinkClickListener listener;

        public ClickSpan(OnLinkClickListener linkListener) {
            listener = linkListener;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            // super applies the standard link color and underline. The color is then replaced by a
            // resource found by name through ResUtils, and the underline stays.
            super.updateDrawState(tp);
            //可以设置textView当中文字链接的颜色
            tp.setColor(LApplication.getAppContext().getResources().getColor(ResUtils.getColorResId(LApplication.getAppContext(), "okgame_theme_blue")));
        }

        @Override
        public void onClick(View widget) {
            // The listener is called without a null check, so each span needs a non-null listener.
            listener.onClick2(widget);
        }
    }
}
