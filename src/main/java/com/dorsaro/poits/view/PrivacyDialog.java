/*
 * Shows a consent dialog whose message links two passages to PrivacyActivity. showIfFirstLaunch
 * records the launch flag and then shows the dialog. onCreate inflates the layout, builds the
 * clickable message in initViews, rebuilds it in refreshContent and wires both buttons. show calls
 * refreshContent again after super.show, so the message and the button visibility are rebuilt on
 * every display.
 */
package com.dorsaro.poits.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorsaro.poits.R;
import com.dorsaro.poits.activty.PrivacyActivity;

public class PrivacyDialog extends Dialog {

    private Button negativeButton;
    private View divider;
    private TextView messageView;
    private Button positiveButton;
    private String messageText;
    private boolean hideButtons = false;

    public PrivacyDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    private void setupListeners() {
        // Both buttons only dismiss; neither stores a choice.
        positiveButton.setOnClickListener(v -> dismiss());
        negativeButton.setOnClickListener(v -> dismiss());

    }

    private void initViews() {
        negativeButton = findViewById(R.id.negtive);

        positiveButton = findViewById(R.id.positive);
        messageView = findViewById(R.id.message);

        divider = findViewById(R.id.column_line);
        SpannableStringBuilder style = new SpannableStringBuilder();

        style.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");

        ClickableSpan agreementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
               // Passes 1 for the agreement span; the privacy span below passes 0.
               PrivacyActivity.start(getContext(),1);
            }
        };
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(),0);
            }
        };
        // These are character indices into the message. 9 to 13 covers the user-agreement title
        // inside the first bracket pair, and 16 to 20 the privacy-policy title inside the second,
        // so editing the text means recomputing them.
        style.setSpan(agreementClickableSpan,9,13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(privacyClickableSpan,16,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(style);

        // The colour spans are added after the first setText, and the second setText shows the
        // text with both the click spans and the colour spans.
        ForegroundColorSpan privacyColor = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")),9,13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(privacyColor,16,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod makes the ClickableSpans respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(style);

    }

    private void refreshContent() {
        // messageText is replaced by the styled message set a few lines below.
        messageView.setText(messageText);
        SpannableStringBuilder style = new SpannableStringBuilder();

        style.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");

        ClickableSpan agreementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(),1);
            }
        };
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(),0);
            }
        };
        style.setSpan(agreementClickableSpan,9,13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(privacyClickableSpan,16,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(style);

        ForegroundColorSpan privacyColor = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")),9,13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(privacyColor,16,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(style);

        // When hideButtons is false the negative button and divider are shown; when it is true
        // both are hidden, leaving only the positive button.
        if (hideButtons) {
            divider.setVisibility(View.GONE);

            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);

            divider.setVisibility(View.VISIBLE);
        }


    }

    public static void showIfFirstLaunch(Context context) {
        // The flag is written as false before the dialog is shown, so the dialog appears only once
        // for this preference file, whichever button is tapped.
        SharedPreferences preferences = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        if (preferences.getBoolean("first", true)) {
            preferences.edit().putBoolean("first", false).apply();
            new PrivacyDialog(context).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews and refreshContent look up its views.
        setContentView(R.layout.privacy_dialog_layout);
        // Outside taps cannot close it; the back key is not affected by this call.
        setCanceledOnTouchOutside(false);
        initViews();
        refreshContent();
        setupListeners();
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first display, so the views exist before refreshContent
        // uses them.
        super.show();
        refreshContent();
    }
}
