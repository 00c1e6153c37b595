/*
 * Fetches the FAQ for the device's language once the views are ready and shows it as HTML in
 * tvFaqContent, or shows a toast with the server's message or a generic message when the fetch
 * fails.
 */
package com.bradatia.android.bradatia.activities;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.model.response.FaqResponse;
import com.bradatia.android.bradatia.service.RouteListener;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_faq)
public class FaqActivity extends BaseActivity {

    /**
     * Stays empty until a successful response, so updateView does nothing before then.
     */
    String faqContent = "";
    @ViewById
    TextView tvFaqContent;
    @Override
    @AfterViews
    void init() {
        getFaqContent();
    }

    void getFaqContent(){
        // Sends the default locale's language code, such as en.
        api.getFaq(Locale.getDefault().getLanguage(), new RouteListener<FaqResponse>() {
            @Override
            public void onSuccess(FaqResponse response) {
                if (response != null){
                    if (response.isSuccessful()){
                        faqContent = response.faq;
                        updateView();
                    }else {
                        showToast(response.getMessage());
                    }
                }else{
                    showToast(R.string.oops_something_went_wrong);
                }
            }
        });
    }

    void updateView(){
        // Returns early when there is no content or no bound view; otherwise the HTML is parsed
        // into styled text.
        if (TextUtils.isEmpty(faqContent)) return;
        if (tvFaqContent == null) return;
        tvFaqContent.setText(Html.fromHtml(faqContent));
    }
}
